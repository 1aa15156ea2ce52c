/*
 * Account screen for a second bookmaker that reads its balance from a funds endpoint and opens its
 * bets, deposit and withdrawal pages in WebActivity. The three page URLs returned here are the
 * same strings WebFragment checks before setting an ssoid cookie from the token stored under this
 * fragment's preference key. getBalance runs from the base onResume when that key is present.
 */
package watch.horseraces.fragment.account_manager_fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import util.android.crypt.SecurePreferences;

import watch.horseraces.R;
import watch.horseraces.activities.ATRWebAuthActivity;
import watch.horseraces.model.BalanceResponse;
import watch.horseraces.util.Utils;

public class BetfairFragment extends BaseBookmakerFragment {

    @Override
    void getBalance() {
        Context ctx = getContext();
        if (ctx != null) {
            // Opens its own store instance rather than using the inherited sPrefs, though both
            // point at the same file.
            SecurePreferences sPrefs = new SecurePreferences(ctx, "fixldb.xml", "android_id", true);
            String token = sPrefs.getString("betfair");
            Builders.Any.B request = Ion.with(ctx)
                    .load("https://sportsbook-api.betfair.com/betting/rest/v1.1/getAccountFunds/")
                    .setHeader("Content-Type", "application/json")
                    .setHeader("x-application", "YOUR_BETFAIR_APP_KEY")
                    .setHeader("X-Authentication", token);

            // The progress dialog is closed first on both paths. On error a toast is shown and the
            // buttons stay hidden; otherwise the main wallet amount is formatted into the balance
            // view.
            request.asString().withResponse().setCallback((e, result) -> {
                dismissPDialog();
                if (e != null) {
                    Log.d("AccountManger", e.getLocalizedMessage());
                    Toast.makeText(getContext(), "unable to get balance", Toast.LENGTH_SHORT).show();
                } else {
                    BalanceResponse balance = new Gson().fromJson(result.getResult(), BalanceResponse.class);
                    getBalanceTextView().setText(Utils.getFormattedBalance(balance.getMainWalletAmount()));
                    onBalanceAvailableButtonsVisibility();
                }
            });
        }
    }

    @Override
    void onBetsBtnClick() {
        opeWebActivity("https://myactivity.betfair.com/?prod=56");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerLinkTv.setText("Register with Betfair");
        logo.setImageResource(R.drawable.betfair);
        // Registration goes through ATRWebAuthActivity with the REGISTER_BETFAIR action instead of
        // an external browser.
        registerLinkTv.setOnClickListener(view ->
                ATRWebAuthActivity.launchActivity(getContext(),
                        "https://ads.betfair.com/redirect.aspx?pid=3125404&bid=10655&redirectUrl=https%3A%2F%2Fregister.betfair.com%2Faccount%2Fregistration%3Fprod%3D56returnURL=https%3A%2F%2Fidentitysso.betfair.com%2Fapi%2FproductToken%3Fproduct%3Dfoe%26url=https%3A%2F%2Fwww.attheraces.com%2Fbetfair%2Fcallback",
                        ATRWebAuthActivity.Action.REGISTER_BETFAIR));
    }

    @Override
    String getTermsUrlForWebView() {
        return "http://static.simplestream.com.s3.amazonaws.com/atr/mobile/terms/betfair.html";
    }

    @Override
    String getOfferBookmaker() {
        return "Betfair";
    }

    @Override
    String getSPrefsKey() {
        // Its presence in the store marks the account as logged in, and the same key holds the
        // token used for the balance request and the ssoid cookie.
        return "betfair";
    }

    @Override
    String getSPrefsUsernameKey() {
        return "SP_BETFAIR_USER_KEY";
    }

    @Override
    String getAnalyticsPage() {
        return null;
    }

    @Override
    String getDepositUrl() {
        return "https://myfunds.betfair.com/deposit?prod=56";
    }

    @Override
    String getWithdrawUrl() {
        return "https://myfunds.betfair.com/withdrawal?prod=56";
    }
}
