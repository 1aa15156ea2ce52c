/*
 * Shows a login screen that posts the entered email and password to a remote login endpoint and,
 * when the reply names a positive user id, saves the account and hands its name and type back to
 * the account framework before closing. onCreate sets up the toolbar, two links that open a page
 * in WebActivity, and the login button; lite builds hide both links. The request result arrives in
 * Ion's callback. The callback first dismisses the progress dialog, then either finishes with
 * RESULT_OK or shows an error toast.
 */
package watch.horseraces.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import util.android.util.AndroidUtil;

import watch.horseraces.R;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Login;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.AccountUtils;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {
    public static final int REQUEST_CODE = 9999;
    private EditText email;
    private EditText pwd;
    /**
     * Kept in a field so the asynchronous callback can dismiss the same dialog that the button
     * press showed.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        final Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.login_title);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Button btn = findViewById(R.id.button1);
        Button regBtn = findViewById(R.id.button);
        email = findViewById(R.id.editText1);
        pwd = findViewById(R.id.editText2);
        TextView forgotPasswordTxtView = findViewById(R.id.textView99);

        // In lite builds registration and password reset are hidden, so only the login button
        // stays usable.
        if (AppTypeHelper.isLiteApp()) {
            regBtn.setVisibility(View.GONE);
            forgotPasswordTxtView.setVisibility(View.GONE);
        }

        forgotPasswordTxtView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.turf-portal.example/password-reset");
            AndroidUtil.openActivity(this, WebActivity.class, bundle);
        });

        regBtn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://secure.turf-portal.example/Registration/register.aspx");
            AndroidUtil.openActivity(this, WebActivity.class, bundle);
        });

        btn.setOnClickListener(v -> {
            // Both fields need at least four characters. A three-letter password, for example,
            // opens the invalid-credentials dialog and sends no request.
            int minLength = 4;
            if (email.getText().length() >= minLength && pwd.getText().length() >= minLength) {
                // Indeterminate dialog with an empty title; it stays up until the callback
                // dismisses it.
                pd = ProgressDialog.show(this, "", getString(R.string.login_logging_in), true);
                Ion.with(this
                ).load("https://api.turf-portal.example//api/Login")
                        .setBodyParameter("username", email.getText().toString())
                        .setBodyParameter("password", pwd.getText().toString())
                        .asString()
                        .setCallback((e, result) -> {
                            // The isShowing check keeps dismiss from running on a dialog that is
                            // already gone.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // Starts as failure, so any path that does not reach a valid login
                            // ends in the toast. That includes a null result when the request
                            // fails.
                            boolean error = true;

                            if (result != null) {
                                Login login = new Gson().fromJson(result, Login.class);
                                // A parsed reply whose userId is not positive counts as failure. A
                                // userId of 0 from a reply with no such field is one example.
                                if (login != null && login.userId > 0) {
                                    error = false;
                                    // The account is saved before the result bundle is set and
                                    // finish runs, while the activity is still alive.
                                    AccountUtils.saveUserAccount(this, login);
                                    Bundle account = new Bundle();
                                    account.putString(AccountManager.KEY_ACCOUNT_NAME, login.email);
                                    account.putString(AccountManager.KEY_ACCOUNT_TYPE, getString(R.string.account_type));
                                    // The authenticator result carries only the account name from
                                    // the reply's email and the app's account type string.
                                    setAccountAuthenticatorResult(account);
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }

                            if (error) {
                                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show();
                            }
                        });
            } else {
                showParamsMissingDialog();
            }
        });
    }

    /**
     * Opens an ATRDialog with the invalid-credentials message, a cancel label and the launcher
     * icon.
     */
    private void showParamsMissingDialog() {
        ATRDialog fragment = ATRDialog.newInstance(getString(R.string.login_not_valid_credentials_error), null, getString(R.string.cancel), null, R.mipmap.ic_launcher, true);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and does nothing; the Up arrow closes the login screen the
        // same way back would.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
