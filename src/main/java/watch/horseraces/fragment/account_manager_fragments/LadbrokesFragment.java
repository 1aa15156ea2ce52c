/*
 * Runs another bookmaker's account screen on BaseBookmakerFragment through direct HTTP calls made
 * with Ion. Every request carries the API key from resources in its URL, a fresh random
 * X-Client-Request-ID, and a Bearer token read from sPrefs under "ladbrokes". When a response
 * returns an x-updated-access-token header, that token replaces the stored one, so the next call
 * uses it. getBalance reads the wallet, and a 401 there starts onUnauthorizedAccess, which revokes
 * the token, clears the stored login and closes the activity. onBetsBtnClick chains two history
 * requests, open bets and then settled bets, merges them, and passes them on as JSON.
 */
package watch.horseraces.fragment.account_manager_fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.UUID;

import util.android.crypt.SecurePreferences;
import util.android.util.AndroidUtil;

import watch.horseraces.R;
import watch.horseraces.activities.BetHistoryActivity;
import watch.horseraces.model.ladbrokes.BetHistory;
import watch.horseraces.model.ladbrokes.Wallet;

public class LadbrokesFragment extends BaseBookmakerFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after super.onViewCreated, so logo and registerLinkTv are already bound by the base
        // class when they are changed here.
        super.onViewCreated(view, savedInstanceState);
        logo.setImageResource(R.drawable.ladbrokes);
        registerLinkTv.setText("Register with Ladbrokes");
        registerLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration form through the inherited opeWebActivity. Its
                // redirect_uri is the app's own authorize/ladbrokes scheme, which receives the
                // token after signup.
                opeWebActivity("https://api.ladbrokes.com/forms/register-customer?locale=en-GB&client_id=YOUR_LADBROKES_CLIENT_ID&response_type=token&redirect_uri=attheraces%3a%2f%2fauthorize%2fladbrokes&state=none&prompt=0");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the username field on every resume, after the base onResume has run.
        usernameText.setVisibility(View.GONE);
    }

    @Override
    String getWithdrawUrl() {
        // Reads the access token from a SecurePreferences instance opened on the "fixldb.xml"
        // file, while getDepositUrl reads it from the inherited sPrefs. The token goes into the
        // query string, not into a header.
        SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
        return "https://api.ladbrokes.com/forms/banking?locale=en-GB&client_id=" +
                getResources().getString(R.string.ladbrokesKeyLong) +
                "&response_type=code&redirect_uri=attheraces://authorize/ladbrokes&access-token=" +
                prefs.getString("ladbrokes") + "&state=none&tab=withdraw";
    }

    @Override
    String getDepositUrl() {
        // Built the same way as the withdraw URL except for the token source and tab=deposit, so
        // both open the same banking form on different tabs.
        return "https://api.ladbrokes.com/forms/banking?locale=en-GB&client_id=" +
                getResources().getString(R.string.ladbrokesKeyLong) +
                "&response_type=code&redirect_uri=attheraces://authorize/ladbrokes&access-token=" +
                sPrefs.getString("ladbrokes") + "&state=none&tab=deposit";
    }

    @Override
    void getBalance() {
        Ion.with(getActivity())
                .load("https://api.ladbrokes.com/v1/banking-api/wallets/sportsbook-wallet?accept=application/json&locale=en-GB&api-key=" +
                        getResources().getString(R.string.ladbrokesKeyLong)
                )
                .setLogging("Ladbrokes API", Log.VERBOSE)
                .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader(
                        "Authorization",
                        sPrefs.containsKey("ladbrokes") ?
                                "Bearer " + sPrefs.getString("ladbrokes") : ""
                )
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // The progress dialog closes first, whatever the result, so none of the
                        // return paths below can leave it showing.
                        dismissPDialog();
                        if (result != null) {
                            // The renewed token is saved before the status check. On a 401,
                            // onUnauthorizedAccess then removes it together with the username.
                            String newToken = result.getHeaders().getHeaders().get("x-updated-access-token");
                            if (newToken != null) {
                                sPrefs.put("ladbrokes", newToken);
                            }
                            // A 401 stops here without parsing the body. Other error statuses fall
                            // through to the wallet parse.
                            if (result.getHeaders().code() == 401) {
                                onUnauthorizedAccess();
                                return;
                            }
                            Wallet wallet = new Gson().fromJson(result.getResult(), Wallet.class);
                            // Any other error body parses to a wallet without contents.
                            if (wallet == null || wallet.wallet == null) {
                                Toast.makeText(getContext(), "Unable to get balance", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The balance is rounded half-even to 2 places, so a balance of 7.5 is
                            // shown as 7.50 in the device locale's pattern with the wallet's
                            // currency.
                            BigDecimal balance = new BigDecimal(wallet.wallet.balance).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                            NumberFormat format = NumberFormat.getCurrencyInstance();
                            format.setCurrency(Currency.getInstance(wallet.wallet.currency));
                            String balanceString = format.format(balance);
                            getBalanceTextView().setText(balanceString);
                            onBalanceAvailableButtonsVisibility();
                        } else {
                            // A null result without an exception shows nothing. The toast appears
                            // only when Ion reports an exception.
                            if (e != null) {
                                Toast.makeText(getContext(), "Unable to get balance", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void onUnauthorizedAccess() {
        // Sends a DELETE for the current token, with both the username and the token taken from
        // sPrefs and placed in the path.
        Ion.with(getContext())
                .load("DELETE", "https://api.ladbrokes.com/v1/customer-api/customers/" +
                        sPrefs.getString("ladbrokes_user") +
                        "/access-tokens/" +
                        sPrefs.getString("ladbrokes") +
                        "?accept=application/json&locale=en-GB&api-key=" +
                        getResources().getString(R.string.ladbrokesKeyLong))
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                .setHeader("Authorization", sPrefs.containsKey("ladbrokes") ?
                        "Bearer " + sPrefs.getString("ladbrokes") : "")
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // Any response at all, including an error status, closes the hosting
                        // activity, as long as the fragment is still attached. A failed connection
                        // leaves it open.
                        if (result != null && getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
        // These removals run right after the request is queued, not in its callback. The URL and
        // the Authorization header were already built from the old values, so clearing the stored
        // login does not change the DELETE.
        sPrefs.removeValue("ladbrokes");
        sPrefs.removeValue("ladbrokes_user");
    }

    @Override
    void onBetsBtnClick() {
        // The pattern has no zone, so both range ends are sent in the device's local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        final String endDate = sdf.format(calendar.getTime());
        // The end is now plus one day. Subtracting 400 days from that moment puts the start 399
        // days before now.
        calendar.add(Calendar.DAY_OF_MONTH, -400);
        final String startDate = sdf.format(calendar.getTime());
        // Asks only for the first page of 20 bets, with select limiting the fields returned.
        String url = "https://api.ladbrokes.com/v3/betting-api/sportsbook/bets?accept=application/json&locale=en-GB&api-key=" +
                getResources().getString(R.string.ladbrokesKeyLong) +
                "&startdate=" + startDate + "&enddate=" + endDate +
                "&howmany=20&pagenumber=1&no-links&select=default,betReceipt,isEachWay,totalBetStake,leg.part.eventTypeName,potentialPayout,leg.part.eventStartDateTime,betTypeCode,leg.part.resultConf";
        Ion.with(getActivity())
                .load(url)
                .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader("Authorization", sPrefs.containsKey("ladbrokes") ?
                        "Bearer " + sPrefs.getString("ladbrokes") : "")
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // A null result means the request failed. The method then returns without
                        // showing anything.
                        if (result == null) {
                            return;
                        }

                        // The token is refreshed before the second request is built, so the
                        // settled-bets call below sends the newest stored token.
                        String newToken = result.getHeaders().getHeaders().get("x-updated-access-token");
                        if (newToken != null) {
                            sPrefs.put("ladbrokes", newToken);
                        }

                        // Gson matches registerTypeAdapter against the exact generic type. These
                        // adapters therefore apply to every field typed List<BetHistory.OldBet> or
                        // List<BetHistory.Leg>, both when parsing and in the toJson call further
                        // down.
                        final Type oldBetListType = new TypeToken<List<BetHistory.OldBet>>() {
                        }.getType();
                        final Type legListType = new TypeToken<List<BetHistory.Leg>>() {
                        }.getType();
                        final Gson gson = new GsonBuilder()
                                .registerTypeAdapter(oldBetListType, new BetHistory.OldBetTypeAdapter())
                                .registerTypeAdapter(legListType, new BetHistory.LegTypeAdapter())
                                .create();

                        // Kept final so the nested callback can merge these open bets into the
                        // settled result.
                        final BetHistory betHistory = gson.fromJson(result.getResult(), BetHistory.class);

                        // Second request fetches the settled bets for the same period
                        String url = "https://api.ladbrokes.com/v3/betting-api/sportsbook/bets?accept=application/json&locale=en-GB&api-key=" +
                                getResources().getString(R.string.ladbrokesKeyLong) +
                                "&startdate=" + startDate + "&enddate=" + endDate +
                                "&decorator=settled&howmany=20&pagenumber=1&no-links" +
                                "&select=default,betReceipt,isEachWay,totalBetStake,leg.part.eventTypeName,leg.part.eventStartDateTime,betTypeCode,leg.part.resultConf";

                        try {
                            // Pauses the current callback thread for 300 ms before the second
                            // request is sent.
                            Thread.sleep(300);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        Ion.with(getActivity())
                                .load(url)
                                .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                                .setHeader("Authorization", sPrefs.containsKey("ladbrokes") ?
                                        "Bearer " + sPrefs.getString("ladbrokes") : "")
                                .asString()
                                .withResponse()
                                .setCallback(new FutureCallback<Response<String>>() {
                                    @Override
                                    public void onCompleted(Exception e, Response<String> result) {
                                        if (result == null) {
                                            return;
                                        }
                                        // Parsed with the same gson as the first response, so the
                                        // custom list adapters apply to both.
                                        BetHistory settled = gson.fromJson(result.getResult(), BetHistory.class);
                                        try {
                                            // The merge has three cases. If both lists exist, the
                                            // open bets are appended after the settled ones. If
                                            // the settled list is null, it takes the open list,
                                            // which may itself be null. If settled.bets or
                                            // betHistory.bets is null, the resulting exception is
                                            // caught and the whole open bets object replaces the
                                            // settled one.
                                            if (settled.bets.bet != null) {
                                                if (!(betHistory.bets == null ||
                                                        betHistory.bets.bet == null)) {
                                                    settled.bets.bet.addAll(betHistory.bets.bet);
                                                }
                                            } else {
                                                settled.bets.bet = betHistory.bets.bet;
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            try {
                                                settled.bets = betHistory.bets;
                                            } catch (Exception ex2) {
                                                ex2.printStackTrace();
                                            }
                                        }
                                        Bundle b = new Bundle();
                                        // The merged history is passed as a JSON string produced
                                        // by the same adapted gson, not as a Parcelable.
                                        b.putString("data", gson.toJson(settled, BetHistory.class));
                                        b.putString("bookie", "ladbrokes");
                                        AndroidUtil.openActivity(getActivity(), BetHistoryActivity.class, b);
                                    }
                                });
                    }
                });
    }

    @Override
    String getSPrefsKey() {
        // Returns the same literal the requests above use to read, refresh and remove the access
        // token in sPrefs.
        return "ladbrokes";
    }

    @Override
    String getOfferBookmaker() {
        return "Ladbrokes";
    }

    @Override
    String getSPrefsUsernameKey() {
        // Returns the same literal that onUnauthorizedAccess reads for the DELETE path and then
        // removes.
        return "ladbrokes_user";
    }

    @Override
    String getAnalyticsPage() {
        return "Account manager: Ladbrokes";
    }

    @Override
    String getTermsUrlForWebView() {
        return "http://static.terms-host.example/atr/mobile/terms/ladbrokes.html";
    }
}
