/*
 * Stores and reads the signed-in user through Android's AccountManager, under the account type
 * from R.string.account_type. Being logged in means at least one account of that type exists.
 * saveUserAccount creates or updates that account from a Login, and the getters read back the
 * user-data keys it writes.
 */
package watch.horseraces.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import watch.horseraces.R;
import watch.horseraces.model.Login;

public class AccountUtils {
    public static Account[] getAccounts(Context context){
        // Returns an empty array, not null, when no account of this type exists.
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type));
        return accounts;
    }

    public static boolean isLoggedIn(Context context){
        return getAccounts(context).length > 0;
    }

    public static void saveUserAccount(Activity context, Login result){
        Account account = new Account(result.email, context.getString(R.string.account_type));
        AccountManager accMngr = AccountManager.get(context);
        // authCode is stored as the account password, which getUserAdress reads back. If the
        // account already exists, this returns false and the new code is set on it instead; the
        // user data below is overwritten either way.
        if (!accMngr.addAccountExplicitly(account, result.authCode, null)) {
            accMngr.setPassword(account, result.authCode);
        }
        // The values go through String.valueOf, so a null name is stored as the text "null".
        accMngr.setUserData(account, "subscribed", String.valueOf(true));
        accMngr.setUserData(account, "firstName", String.valueOf(result.firstName));
        accMngr.setUserData(account, "lastName", String.valueOf(result.lastName));
        accMngr.setUserData(account, "userId", String.valueOf(result.userId));

        // The value 0 marks the account as not syncable for an authority named after the account
        // type.
        ContentResolver.setIsSyncable(account, context.getString(R.string.account_type), 0);
    }

    public static void removeUserAccount(Activity context){
        Account[] accounts = getAccounts(context);
        AccountManager accMngr = AccountManager.get(context);
        // Each matching account is removed, not just the first.
        if (accounts.length>0){
            for (Account a : accounts){
                // Below API 22 the older removeAccount overload is used. With a null callback,
                // neither call waits for or reports the result.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
                    accMngr.removeAccount(a, null, null);
                }else{
                    accMngr.removeAccount(a, context, null, null);
                }
            }
        }
    }

    /**
     * Joins the two stored names with a space, so firstName "A" and lastName "B" give "A B". A
     * missing value appears as "null" in place of that name.
     */
    public static String getUserName(Context context, Account account){
        return AccountManager.get(context).getUserData(account, "firstName") + " " +
                AccountManager.get(context).getUserData(account, "lastName");
    }

    public static String getUserId(Context context, Account account){
        return AccountManager.get(context).getUserData(account, "userId");
    }

    /**
     * Builds the query from the trimmed, URL-encoded account name and the stored authCode, which
     * saveUserAccount keeps as the account password.
     */
    public static String getUserAdress(Context context, Account account){
        return "https://tracker.example//api/Tracker/" +
                "?useremail=" + Uri.encode(account.name.trim()) +
                "&authCode=" + Uri.encode(AccountManager.get(context).getPassword(account));
    }
}
