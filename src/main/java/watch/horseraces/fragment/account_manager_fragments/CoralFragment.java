/*
 * Runs one bookmaker's account screen on top of BaseBookmakerFragment: it shows the account
 * balance, loads the bet history, and supplies the fixed keys, labels and terms page the base
 * fragment asks for. getBalance formats the balance into the base fragment's text view.
 * onBetsBtnClick fetches a bet summary for a date range, then sends one detail request per bet at
 * the same time. Those requests share historySummary, the inherited finishedDetailRequests counter
 * and the inherited progress dialog pd2. Whichever request finishes last filters the summary and
 * hands it to BetHistoryActivity.
 */
package watch.horseraces.fragment.account_manager_fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import util.android.util.AndroidUtil;
import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.activities.BetHistoryActivity;
import watch.horseraces.model.coral.BetHistorySummary;
import watch.horseraces.model.coral.BetSummary;
import watch.horseraces.model.coral.CoralBalance;
import watch.horseraces.model.coral.history.BetHistoryDetail;
import watch.horseraces.rx.CoralClient;
import watch.horseraces.util.ATRDialog;

public class CoralFragment extends BaseBookmakerFragment {

    // The summary whose details are being fetched; the detail callbacks merge into it.
    private BetHistorySummary historySummary;

    @Override
    void getBalance() {
        // The balance arrives through an Rx subscription. The empty onCompleted and onError mean
        // that a failed request leaves the balance text and buttons unchanged.
        CoralClient.getInstance(getActivity()).getBalance(getActivity())
                .subscribe(new Subscriber<CoralBalance>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CoralBalance coralBalance) {
                        // Uses the device locale's currency pattern together with the account's
                        // currency code, so the symbol follows the account and the layout follows
                        // the device.
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        format.setCurrency(Currency.getInstance(coralBalance.getBalances().getBalance().getCurrencyCode()));
                        // The amount string is parsed to a double, then rounded half-even to 2
                        // places. For example, "10.5" becomes 10.50 before formatting. The
                        // rounding works on the double's exact binary value, not on the original
                        // text.
                        String balanceString = format.format(new BigDecimal(Double.parseDouble(coralBalance.getBalances().getBalance().getAmount())).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                        getBalanceTextView().setText(balanceString);
                        // Called only after the text is set, so the base fragment updates its
                        // buttons once a balance is actually on screen.
                        onBalanceAvailableButtonsVisibility();
                    }
                });
    }

    @Override
    void onBetsBtnClick() {
        Date endDate = new Date();
        // The history range runs from the date DateUtils.getDatePlus gives for -10 up to the
        // current moment.
        Date startDate = DateUtils.getDatePlus(endDate, -10);

        // The dialog is cancelable. If the user dismisses it, pd2.isShowing() is false in the
        // detail callbacks, so the history activity never opens for that load.
        pd2 = ProgressDialog.show(getActivity(), "",
                "Loading Bet History", true,true
        );

        CoralClient.getInstance(getActivity())
                .getBetHistory(getActivity(), startDate, endDate)
                .subscribe(new Subscriber<BetHistorySummary>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissal is guarded so that a failure here, for example when the
                        // dialog's window is already gone, still lets the no-history dialog
                        // appear.
                        try {
                            pd2.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        showNoHistoryDialog();
                    }

                    @Override
                    public void onNext(BetHistorySummary betHistorySummary) {
                        // finishedDetailRequests counts detail requests that have finished,
                        // whether or not they succeeded. It restarts at zero for each summary.
                        finishedDetailRequests = 0;
                        // Stored on the fragment so that every per-bet callback below merges into
                        // and checks the same summary object.
                        CoralFragment.this.historySummary = betHistorySummary;

                        // With an empty bet list no detail request starts, so the dialog is
                        // dismissed here. Each request times out after 8 s; a timeout arrives as
                        // onError and still counts.
                        if (CoralFragment.this.historySummary.getResponse().getBetSummary().isEmpty()) {
                            pd2.dismiss();
                            showNoHistoryDialog();
                        }
                        // Each iteration starts its own request without waiting. The callbacks can
                        // finish in any order, so the loop itself never opens the history.
                        for (int i = 0; i < CoralFragment.this.historySummary.getResponse().getBetSummary().size(); i++) {
                            BetSummary betSummary = CoralFragment.this.historySummary.getResponse().getBetSummary().get(i);
                            CoralClient
                                    .getInstance(getActivity())
                                    .getBetHistoryDetail(getActivity(), betSummary.getId())
                                    .timeout(8000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BetHistoryDetail>() {
                                        @Override
                                        public void onCompleted() {
                                            // Open the history only once every detail request has finished
                                            if (finishedDetailRequests == CoralFragment.this.historySummary.getResponse().getBetSummary().size() &&
                                                    pd2.isShowing()) {
                                                // Filtering has to follow the count check, because
                                                // it removes items from the same list whose size
                                                // finishedDetailRequests is compared against.
                                                filterCoralBet(CoralFragment.this.historySummary);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bookie", "coral");
                                                // The merged and filtered summary travels to
                                                // BetHistoryActivity as a Parcelable under
                                                // "history", with "bookie" telling that activity
                                                // which format it holds.
                                                bundle.putParcelable("history", CoralFragment.this.historySummary);
                                                try {
                                                    pd2.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                AndroidUtil.openActivity(getActivity(), BetHistoryActivity.class,
                                                        bundle);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Rx does not call onCompleted after onError. So the
                                            // failed request counts itself here and then runs the
                                            // completion check by hand, otherwise the last bet to
                                            // fail would leave the dialog showing forever.
                                            Log.e("RxJava", "", e);
                                            finishedDetailRequests++;
                                            onCompleted();
                                        }

                                        @Override
                                        public void onNext(BetHistoryDetail betHistoryDetail) {
                                            // The detail is folded into the shared summary before
                                            // the count rises, so the completion check that
                                            // follows sees every merged detail up to this point.
                                            CoralFragment.this.historySummary.getResponse().mergeDetail(betHistoryDetail);
                                            finishedDetailRequests++;
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    String getTermsUrlForWebView() {
        // The same terms page that onActivityCreated loads into termsWebView.
        return "http://static.terms-host.example/atr/mobile/terms/coral.html";
    }

    @Override
    String getDepositUrl() {
        return "https://mobile.coral.co.uk/payment/deposit";
    }

    @Override
    String getWithdrawUrl() {
        return "https://mobile.coral.co.uk/payment/withdraw";
    }

    @Override
    String getSPrefsKey() {
        return "coral";
    }

    @Override
    String getOfferBookmaker() {
        return "Coral";
    }

    @Override
    String getSPrefsUsernameKey() {
        return "coral_user";
    }

    @Override
    String getAnalyticsPage() {
        return "Account manager: Coral";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerLinkTv.setText("Register with Coral");
        logo.setImageResource(R.drawable.coral);
        // Loaded after super.onActivityCreated, so termsWebView and the other inherited views are
        // used only after the base class has set them up.
        termsWebView.loadUrl("http://static.terms-host.example/atr/mobile/terms/coral.html");
    }

    // Drops bets that have no bet type name or no odds
    private static void filterCoralBet(BetHistorySummary summary) {
        // Uses a ListIterator so that items can be removed during the walk without a
        // ConcurrentModificationException. The list is changed in place, and that same list is
        // then sent to the history activity.
        ListIterator<BetSummary> listIterator = summary.getResponse().getBetSummary().listIterator();
        while (listIterator.hasNext()) {
            BetSummary betSummary = listIterator.next();
            // A null name and an empty name are both rejected. A bet is kept only when its type
            // name has text and its odds are set.
            if (betSummary.getBetType().getName() == null ||
                    betSummary.getBetType().getName().equals("") ||
                    betSummary.odds == null)
                listIterator.remove();
        }
    }

    private void showNoHistoryDialog() {
        // The fragment may be detached by the time a network callback arrives. With no activity
        // there is no fragment manager to show the dialog on, so the call does nothing.
        if (getActivity() == null) {
            return;
        }

        ATRDialog.newInstance("Unable to load bet history, or no bet history available..",
                null,
                "Cancel",
                null, R.mipmap.ic_launcher, false)
                .show(getActivity().getSupportFragmentManager(), null);
    }
}
