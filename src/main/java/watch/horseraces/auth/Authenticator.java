/*
 * Implements the account authenticator for the app's account type. AuthenticatorService hands its
 * binder to AccountManager. Adding an account always returns an intent for AuthenticatorActivity,
 * and the activity reports the outcome through the response it receives. getAuthToken returns the
 * stored password as the token without any network call. When no password is stored, it falls back
 * to the same sign-in intent.
 */
package watch.horseraces.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The authenticator of the app's own account type (@string/account_type). Adding an account, from
 * the app or from the system settings, opens AuthenticatorActivity; the account's password is the
 * authCode the sign-in returned, and it serves as the auth token.
 */
public class Authenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns a KEY_INTENT bundle that AccountManager launches. The response travels as an extra
     * so the activity can answer it when it finishes.
     */
    private Bundle signIn(AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // The account type, token type, required features and options are all ignored. Every add
        // goes to the sign-in screen.
        return signIn(response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // The password slot holds the auth code. Null means no code is stored, so the user must
        // sign in again.
        String authCode = AccountManager.get(context).getPassword(account);
        if (authCode == null) {
            return signIn(response);
        }
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // The stored code is returned as the token for any authTokenType, without being refreshed
        // or checked.
        bundle.putString(AccountManager.KEY_AUTHTOKEN, authCode);
        return bundle;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle bundle = new Bundle();
        // No features are supported, so the result is true only when none are requested (a null or
        // empty array).
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // No label is provided for any token type.
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }
}
