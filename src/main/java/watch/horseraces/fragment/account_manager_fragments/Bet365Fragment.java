/*
 * Account screen for one bookmaker that calls a members REST gateway with Ion, sending a bearer
 * token and a user id read from sPrefs. BaseBookmakerFragment.onResume sets sPrefs before
 * getBalance runs. getBalance requests the balance, and ballanceFuture shows it and closes the
 * progress dialog. onBetsBtnClick requests settled bets; betsFuture then requests unsettled bets,
 * merges both lists, sorts them and opens BetHistoryActivity with the result as JSON.
 */
package watch.horseraces.fragment.account_manager_fragments;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.Collections;

import util.android.util.AndroidUtil;

import watch.horseraces.R;
import watch.horseraces.activities.BetHistoryActivity;
import watch.horseraces.model.bet365.Balance;
import watch.horseraces.model.bet365.BetHistory;
import watch.horseraces.util.Utils;

public class Bet365Fragment extends BaseBookmakerFragment {

    /**
     * Proceeds only on HTTP 200 with an attached activity. The settled list parsed here is
     * captured by the nested unsettled request, so nothing opens unless both requests return 200.
     */
    private final FutureCallback<Response<String>> betsFuture = (e, result) -> {
        final FragmentActivity activity = getActivity();
        if (result != null && result.getHeaders().code() == 200 && activity != null) {
            Gson gson = new Gson();
            final BetHistory settledBets = gson.fromJson(result.getResult(), BetHistory.class);

            Ion.with(activity)
                    .load("https://gateway-members.bet365.com/v1/members/history/" + sPrefs.getString("bet365_user") + "/unsettled?limit=10&offset=1")
                    .setHeader("Authorization", Utils.getAuthorizationBearer(sPrefs, "bet365_access"))
                    .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                    .setHeader("accept", "application/json")
                    .setHeader("Host", "gateway-members.bet365.com")
                    .setHeader("Content-Type", "application/json")
                    .setLogging("BET 365----", Log.VERBOSE)
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            if (result != null && result.getHeaders().code() == 200) {
                                Gson gson = new Gson();
                                BetHistory unsettledBets = gson.fromJson(result.getResult(), BetHistory.class);
                                // Each unsettled bet is appended and BetCount is raised by one.
                                // For example, 3 settled bets and 2 unsettled ones give 5 bets and
                                // a BetCount 2 higher than before.
                                for (BetHistory.Bet m : unsettledBets.Bets) {
                                    settledBets.Bets.add(m);
                                    settledBets.BetCount++;
                                }
                                // Collections.sort uses the natural ordering of BetHistory.Bet, so
                                // Bet has to be Comparable.
                                Collections.sort(settledBets.Bets);
                                final Bundle bdl = new Bundle();
                                // The merged history travels as a JSON string under "data", and
                                // "bookie" names the source.
                                bdl.putString("data", gson.toJson(settledBets, BetHistory.class));
                                bdl.putString("bookie", "bet365");
                                FragmentActivity betActivity = getActivity();
                                if (betActivity != null) {
                                    AndroidUtil.openActivity(betActivity, BetHistoryActivity.class, bdl);
                                }
                            }
                        }
                    });

        }
    };
    /**
     * The finally block closes the progress dialog from onResume whatever happens. A null result,
     * or any exception from parsing or formatting, leaves the balance text unchanged and the
     * account buttons hidden.
     */
    private final FutureCallback<Response<String>> ballanceFuture = (e, result) -> {
        try {
            if (result != null) {
                Gson gson = new Gson();
                final Balance balance;
                try {
                    balance = gson.fromJson(result.getResult(), Balance.class);
                    // The total is converted with Double.valueOf before formatting, and a failure
                    // there is caught by the inner handler.
                    getBalanceTextView().setText(Utils.getFormattedBalance(Double.valueOf(balance.Total)));
                    onBalanceAvailableButtonsVisibility();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            dismissPDialog();
        }
    };

    /**
     * Does nothing while detached, which leaves the onResume dialog open until dismissPDialog or
     * onDestroy runs.
     */
    @Override
    void getBalance() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Ion.with(activity)
                    .load("https://gateway-members.bet365.com/v1/members/balance/" + sPrefs.getString("bet365_user"))
                    .setHeader("Authorization", Utils.getAuthorizationBearer(sPrefs, "bet365_access"))
                    .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                    .setHeader("accept", "application/json")
                    .setHeader("Host", "gateway-members.bet365.com")
                    .setHeader("Content-Type", "application/json")
                    .setLogging("BET 365----", Log.VERBOSE)
                    .asString()
                    .withResponse()
                    .setCallback(ballanceFuture);
        }
    }

    /**
     * Starts the two-step history fetch; only the settled page is requested here, and betsFuture
     * chains the unsettled one.
     */
    @Override
    void onBetsBtnClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Ion.with(activity)
                    .load("https://gateway-members.bet365.com/v1/members/history/" + sPrefs.getString("bet365_user") + "/settled?limit=10&offset=1")
                    .setHeader("Authorization", Utils.getAuthorizationBearer(sPrefs, "bet365_access"))
                    .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                    .setHeader("accept", "application/json")
                    .setHeader("Host", "gateway-members.bet365.com")
                    .setHeader("Content-Type", "application/json")
                    .setLogging("BET 365----", Log.VERBOSE)
                    .asString()
                    .withResponse()
                    .setCallback(betsFuture);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated runs after onViewCreated, so registerLinkTv and logo are already
        // bound.
        super.onActivityCreated(savedInstanceState);
        registerLinkTv.setText("Register with bet365");
        logo.setImageResource(R.drawable.bet365);
    }

    @Override
    String getTermsUrlForWebView() {
        return "http://static.simplestream.com.s3.amazonaws.com/atr/mobile/terms/bet365.html";
    }

    @Override
    String getOfferBookmaker() {
        return "Bet365";
    }

    /**
     * Presence of this key marks the account as logged in during onResume; the user id and token
     * are read under the separate keys used in the requests.
     */
    @Override
    String getSPrefsKey() {
        return "bet365";
    }

    @Override
    String getSPrefsUsernameKey() {
        return "";
    }

    @Override
    String getAnalyticsPage() {
        return "Account manager: bet365";
    }

    @Override
    String getDepositUrl() {
        return "";
    }

    @Override
    String getWithdrawUrl() {
        return "https://mobile.bet365.com/";
    }

}
