/*
 * Shared account screen for one bookmaker. Subclasses supply URLs, preference keys and the balance
 * request through the abstract methods, and this class binds the views and buttons. onViewCreated
 * binds the views, sets the click handlers and fetches the offer list with Ion, and
 * onOfferAvailable fills in the entry whose bookmaker matches getOfferBookmaker. Each onResume
 * reopens sPrefs and decides logged-in state from getSPrefsKey. When logged in, it shows a
 * progress dialog and calls getBalance, whose callback in the subclass then calls
 * onBalanceAvailableButtonsVisibility and dismissPDialog.
 */
package watch.horseraces.fragment.account_manager_fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.koushikdutta.ion.Ion;

import util.android.crypt.SecurePreferences;
import util.android.util.AndroidUtil;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.Bet365DepositActivity;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Offer;
import watch.horseraces.model.Offers;

public abstract class BaseBookmakerFragment extends BaseFragment {

    protected Button betslipsBtn, depositBtn, withdrawBtn, logoutBtn;
    protected int finishedDetailRequests = 0;
    /**
     * pd is the dialog onResume shows while getBalance runs; dismissPDialog and
     * onBalanceAvailableButtonsVisibility close it.
     */
    protected ProgressDialog pd, pd2;
    protected View offerContainer, balanceContainer;
    private TextView balanceText;
    protected WebView termsWebView;
    protected TextView usernameText, registerLinkTv, offerText, termsApplyTextV;
    protected ImageView logo;
    protected Button login;
    /**
     * Reassigned on every onResume, so subclass callbacks that read it depend on onResume having
     * run first.
     */
    protected SecurePreferences sPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        balanceText = view.findViewById(R.id.textView2);
        offerContainer = view.findViewById(R.id.offerContainer);
        usernameText = view.findViewById(R.id.textView4);
        balanceContainer = view.findViewById(R.id.ballance_container);
        registerLinkTv = view.findViewById(R.id.registerLinkTv);
        offerText = view.findViewById(R.id.textView12);
        termsApplyTextV = view.findViewById(R.id.termsApplyTextV);
        logo = view.findViewById(R.id.imageView1);
        termsWebView = view.findViewById(R.id.textView34);
        login = view.findViewById(R.id.button5);
        betslipsBtn = view.findViewById(R.id.button1);
        depositBtn = view.findViewById(R.id.button2);
        withdrawBtn = view.findViewById(R.id.button3);
        logoutBtn = view.findViewById(R.id.account_logout);
        termsWebView.setBackgroundColor(Color.TRANSPARENT);
        // Links with an http or https scheme open in an external ACTION_VIEW activity instead of
        // the small embedded terms view; any other scheme is left to the WebView.
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http")) {
                    Context context = view.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        setOnClickListeners();
        // Fetched on each view creation. On a failed request or an unparsable body, offers is null
        // and the offer views keep their layout defaults.
        Ion.with(this)
                .load("http://static.simplestream.com.s3.amazonaws.com/atr/mobile/offers3_android.json")
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .as(Offers.class)
                .setCallback((e, offers) -> {
                    if (offers != null) {
                        onOfferAvailable(offers);
                    }
                });
    }

    /**
     * Subclasses call this once a balance is shown. It closes any progress dialog and swaps the
     * login button for the balance and account buttons.
     */
    protected void onBalanceAvailableButtonsVisibility() {
        if (pd2 != null) {
            pd2.dismiss();
        }
        if (pd != null) {
            pd.dismiss();
        }
        login.setVisibility(View.GONE);
        balanceContainer.setVisibility(View.VISIBLE);
        betslipsBtn.setVisibility(View.VISIBLE);
        depositBtn.setVisibility(View.VISIBLE);
        withdrawBtn.setVisibility(View.VISIBLE);
        logoutBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The login and logout handlers cast the host activity, so this fragment must sit in an
     * AccountManagerActivity or those clicks throw ClassCastException.
     */
    private void setOnClickListeners() {
        login.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((AccountManagerActivity) getActivity()).loginWithBookie();
            }
        });
        betslipsBtn.setOnClickListener(v -> onBetsBtnClick());
        withdrawBtn.setOnClickListener(v -> {
            opeWebActivity(getWithdrawUrl());
        });
        depositBtn.setOnClickListener(v -> {
            // Deposits for Bet365Fragment open a dedicated activity, so that subclass's
            // getDepositUrl is never reached from this button.
            if (this instanceof Bet365Fragment) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AndroidUtil.openActivity(activity, Bet365DepositActivity.class);
                }
            } else {
                opeWebActivity(getDepositUrl());
            }
        });
        logoutBtn.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((AccountManagerActivity) getActivity()).logoutFromBookMaker();
            }
        });
    }

    abstract String getWithdrawUrl();

    abstract String getDepositUrl();

    abstract void onBetsBtnClick();

    /**
     * Passes the URL to WebActivity under the "url" key, the key WebFragment reads; does nothing
     * while the fragment is detached.
     */
    protected void opeWebActivity(String url) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Bundle args = new Bundle();
            args.putString("url", url);
            AndroidUtil.openActivity(activity, WebActivity.class, args);
        }
    }

    /**
     * Each entry whose bookmaker matches ignoring case is applied in turn, so with duplicates the
     * last one wins. Empty terms fall back to a fixed label.
     */
    private void onOfferAvailable(Offers offers) {
        for (Offer o : offers.offers) {
            if (o.bookmaker.equalsIgnoreCase(getOfferBookmaker())) {
                offerText.setText(o.getOffer());
                termsApplyTextV.setText(o.getTerms().isEmpty() ? "T&Cs  apply" : o.getTerms());
                // The terms handler is attached only when the offer carries a terms URL. On click
                // it prefers getTermsUrlForWebView and uses the offer's own URL only when that
                // string is empty.
                if (o.getTermsURL() != null) {
                    termsApplyTextV.setOnClickListener(v -> {
                        String terms = getTermsUrlForWebView();
                        opeWebActivity(terms.isEmpty() ? o.getTermsURL() : getTermsUrlForWebView());
                    });
                }
                offerContainer.setOnClickListener(v -> opeWebActivity(o.getUrl()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context ctx = getContext();
        if (ctx != null) {
            sPrefs = new SecurePreferences(ctx, "fixldb.xml", "android_id", true);
            String analyticsPage = getAnalyticsPage();
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage(analyticsPage);
            termsWebView.loadUrl(getTermsUrlForWebView());
            // Logged-in state is just whether the subclass key is present in the store; the token
            // itself is not checked here.
            boolean isLoggedIn = sPrefs.containsKey(getSPrefsKey());
            usernameText.setText(isLoggedIn ? sPrefs.getString(getSPrefsUsernameKey()) : "");
            offerContainer.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            balanceContainer.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
            login.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            if (isLoggedIn) {
                // Any earlier dialog is closed before a new one is shown, so repeated resumes do
                // not stack dialogs.
                dismissPDialog();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    pd = ProgressDialog.show(activity, null, "Fetching account details...", true);
                }
                getBalance();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the fragment.
        dismissPDialog();
    }

    abstract String getSPrefsKey();

    abstract String getSPrefsUsernameKey();

    abstract String getTermsUrlForWebView();

    abstract void getBalance();

    abstract String getOfferBookmaker();

    abstract String getAnalyticsPage();

    /**
     * Does nothing if pd was never shown or is already closed.
     */
    protected void dismissPDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    //Getters

    public TextView getBalanceTextView() {
        return balanceText;
    }
}
