/*
 * Loads the account's payment method on create and enables the deposit button only once a method
 * without errors arrives. deposit then posts the entered amount and code and writes the outcome
 * into the status text. Both requests use the user id and access token held in the same
 * SecurePreferences file. The button is disabled while a deposit request is in flight.
 */
package watch.horseraces.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.koushikdutta.ion.Ion;

import util.android.crypt.SecurePreferences;

import watch.horseraces.R;
import watch.horseraces.helper.Constants;
import watch.horseraces.model.bet365.Deposit;
import watch.horseraces.model.bet365.DepositResponse;
import watch.horseraces.model.bet365.Paymentmethod;
import watch.horseraces.util.Utils;

/**
 * Deposits into the signed-in bet365 account: shows the account's payment method with its limits,
 * and sends the amount and card security code to the members gateway.
 */
public class Bet365DepositActivity extends BaseActivity {

    /**
     * The base for both calls; the endpoint segment and the stored user id are appended to it.
     */
    private static final String MEMBERS_URL = "https://gateway-members.bet365.com/v1/members/";

    private SecurePreferences sPrefs;
    private TextView methodText, statusText;
    private EditText amountEdit, cv2Edit;
    private Button depositBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet365_deposit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.deposit_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        methodText = (TextView) findViewById(R.id.paymentMethod);
        statusText = (TextView) findViewById(R.id.depositStatus);
        amountEdit = (EditText) findViewById(R.id.amount);
        cv2Edit = (EditText) findViewById(R.id.cv2);
        depositBtn = (Button) findViewById(R.id.depositButton);
        // Stays disabled until a payment method loads, so deposit cannot run without a known
        // method.
        depositBtn.setEnabled(false);
        depositBtn.setOnClickListener(v -> deposit());

        sPrefs = new SecurePreferences(this, Constants.SP_PREFERENCE_NAME, "android_id", true);
        // The request runs asynchronously, and Ion delivers the callback on the main thread, so
        // the views can be updated there.
        Ion.with(this)
                .load(MEMBERS_URL + "paymentmethod/" + sPrefs.getString(Constants.SP_BET365_USER_KEY))
                .setHeader("Authorization", Utils.getAuthorizationBearer(sPrefs, Constants.SP_BET365_ACCESS_KEY))
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader("accept", "application/json")
                .as(Paymentmethod.class)
                .setCallback((e, method) -> {
                    // A null method covers network or parse failure. A method whose Errors list is
                    // non-empty shows the first error's Description instead of the limits.
                    if (method == null || method.Errors != null && !method.Errors.isEmpty()) {
                        methodText.setText(method == null ? getString(R.string.deposit_unavailable)
                                : method.Errors.get(0).Description);
                        return;
                    }
                    // deposit_method takes three arguments: the method's display text, then the
                    // formatted minimum and maximum amounts.
                    methodText.setText(getString(R.string.deposit_method, method.DisplayText,
                            Utils.getFormattedBalance((double) method.MinDepositAmount),
                            Utils.getFormattedBalance((double) method.MaxDepositAmount)));
                    depositBtn.setEnabled(true);
                });
    }

    private void deposit() {
        Deposit deposit = new Deposit();
        // Amount and code are sent exactly as typed, as strings.
        deposit.Amount = amountEdit.getText().toString();
        deposit.CV2 = cv2Edit.getText().toString();
        // The button stays disabled until the response arrives, so one tap sends one request.
        depositBtn.setEnabled(false);
        Ion.with(this)
                .load("POST", MEMBERS_URL + "deposit/" + sPrefs.getString(Constants.SP_BET365_USER_KEY))
                .setHeader("Authorization", Utils.getAuthorizationBearer(sPrefs, Constants.SP_BET365_ACCESS_KEY))
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader("accept", "application/json")
                .setJsonPojoBody(deposit)
                .as(DepositResponse.class)
                .setCallback((e, response) -> {
                    // Re-enabled on every outcome, so a failed deposit can be tried again.
                    depositBtn.setEnabled(true);
                    // There are three outcomes: the success flag, the first server error, or a
                    // generic failure when the response is null or carries neither.
                    if (response != null && response.DepositSuccessful) {
                        statusText.setText(R.string.deposit_done);
                    } else if (response != null && response.Errors != null && !response.Errors.isEmpty()) {
                        statusText.setText(response.Errors.get(0).Description);
                    } else {
                        statusText.setText(R.string.deposit_failed);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
