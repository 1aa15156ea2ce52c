/*
 * Shows a web page inside a WebView and watches its cookies to capture a login token. The page
 * address comes from the "url" argument read in onCreate. The WebView is found in onViewCreated,
 * then set up and loaded in onActivityCreated, so that order of callbacks is required. Every
 * cookie is removed before loading. After each page finishes, the cookies for the argument address
 * are checked for a logged-in flag and an ssoid value. When both are found, the value goes to the
 * subclass's saveProductToken and the host activity is finished.
 */
package watch.horseraces.fragment.atr_auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import util.android.crypt.SecurePreferences;

import watch.horseraces.R;
import watch.horseraces.fragment.BaseFragment;

public abstract class ATRWebAuthFragment extends BaseFragment {

    private WebView webview;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Callers must supply arguments holding "url". It is both the page loaded and the address
        // whose cookies are checked.
        url = bundle.getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = (WebView) view.findViewById(R.id.webView1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before loadUrl, so a loggedIn cookie left over from an earlier session cannot end
        // the flow before the user signs in.
        clearCache();

        // no more popups !!
        webview.getSettings().setSupportMultipleWindows(false);

        ///for zoom function
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setLoadWithOverviewMode(true);
        //Allow Content Access
        webview.getSettings().setAllowContentAccess(true);
        //Enable DOM Storage
        webview.getSettings().setDomStorageEnabled(true);
        //Show vertical scrollbar.
        webview.setVerticalScrollBarEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the outer url field, not the finished page's url parameter, so the check
                // always reads the cookies of the argument address.
                String cookie = CookieManager.getInstance().getCookie(ATRWebAuthFragment.this.url);
                // Appending ';' lets the exact match also find loggedIn=true as the last cookie:
                // "a=1; loggedIn=true" becomes "a=1; loggedIn=true;" and matches.
                if (cookie != null && (cookie + ";").contains("loggedIn=true;") && cookie.contains("ssoid=")) {
                    // 6 is the length of "ssoid=", so the substring starts at the value. For
                    // example, "ssoid=abc; loggedIn=true" gives "abc; loggedIn=true" here, which
                    // is cut to "abc" below.
                    String ssoid = cookie.substring(cookie.indexOf("ssoid=") + 6);
                    // the ssoid cookie may be the last one, without a trailing ';'
                    int end = ssoid.indexOf(";");
                    if (end >= 0) {
                        ssoid = ssoid.substring(0, end);
                    }

                    // getContext returns null once the fragment is detached. In that case nothing
                    // is saved and the activity stays open.
                    Context mContext = getContext();

                    if (ssoid != null && mContext != null) {
                        SecurePreferences prefs = new SecurePreferences(mContext, "fixldb.xml", "android_id", true);
                        //save to preferences
                        saveProductToken(prefs, ssoid);

                        // Finishing the activity ends the web flow as soon as a token has been
                        // handed to saveProductToken.
                        if (getActivity()!=null) {
                            getActivity().finish();
                        }

                    }
                }
            }
        });

        Log.d("ATRWebAuthFr :- ", url);
        webview.loadUrl(url);

    }

    /**
     * @param prefs the secure preferences the token is saved to
     * @param value This is the value of ssoid
     **/
    abstract void saveProductToken(SecurePreferences prefs, String value);

    private void clearCache() {
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }

}
