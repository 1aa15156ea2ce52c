/*
 * Shows the page passed in the "url" argument in a WebView that has JavaScript, DOM storage and
 * zoom turned on. Before loading, it compares the URL with two fixed groups of three account
 * pages. On a match it clears every cookie and sets an ssoid cookie from a token read out of the
 * same SecurePreferences store the account fragments write. The WebView client is MyWebClient
 * wrapped in EncryptedWebViewClient, which also receives the asset manager, ENCRYPTED_ASSET_PREFIX
 * and a MyAssetInputStreamFactory. onViewCreated relies on onCreateView having inflated the layout
 * that holds webView1.
 */
package watch.horseraces.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dexguard.util.AssetInputStreamFactory;
import dexguard.util.EncryptedWebViewClient;

import java.io.IOException;
import java.io.InputStream;

import util.android.crypt.SecurePreferences;

import watch.horseraces.R;

public class WebFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated and null until the view exists.
     */
    private WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = view.findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true); // enable javascript
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // enable javascript to open windows
        // With multiple windows off, links that ask for a new window load in this same WebView.
        webview.getSettings().setSupportMultipleWindows(false);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new EncryptedWebViewClient(new MyWebClient(), getActivity().getAssets(), ENCRYPTED_ASSET_PREFIX, new MyAssetInputStreamFactory()));
        // getArguments() returns null for a fragment created without arguments, and this call
        // would then throw.
        String url = getArguments().getString("url");
        if (url != null) {
            // Uses the same store file and options as BaseBookmakerFragment and BetfairFragment,
            // so tokens saved there can be read here.
            SecurePreferences sPrefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
            String ssoToken;
            // Only an exact string match counts. A different query string or a trailing slash
            // falls through, and the page loads with whatever cookies are already set.
            if (url.equals("https://myactivity.betfair.com/?prod=56") || url.equals("https://myfunds.betfair.com/deposit?prod=56") || url.equals("https://myfunds.betfair.com/withdrawal?prod=56")) {
                // All cookies are cleared first, so no earlier session cookie is sent alongside
                // the new one.
                CookieManager.getInstance().removeAllCookie();
                ssoToken = sPrefs.getString("betfair");
                // The cookie is scoped to the exact page URL being opened.
                CookieManager.getInstance().setCookie(url, "ssoid=" + ssoToken);
            } else if (url.equals("https://myactivity.paddypower.com/?prod=56") || url.equals("https://myfunds.paddypower.com/deposit?prod=56") || url.equals("https://myfunds.paddypower.com/withdrawal?prod=56")) {
                CookieManager.getInstance().removeAllCookie();
                // This group reads its token under a different key, so each group of pages gets
                // its own session.
                ssoToken = sPrefs.getString("paddy_power");
                CookieManager.getInstance().setCookie(url, "ssoid=" + ssoToken);
            }
        }
        webview.loadUrl(url);
        CookieManager.getInstance().setAcceptCookie(true);

    }

    private static final String ENCRYPTED_ASSET_PREFIX = "http://_/";

    /**
     * Every branch, including the fallback, calls assetManager.open with the same relativePath, so
     * any asset name resolves and a missing asset throws IOException.
     */
    public class MyAssetInputStreamFactory implements AssetInputStreamFactory {

        @Override
        public InputStream createInputStream(AssetManager assetManager,
                                             String relativePath) throws IOException {
            if (relativePath.equals("index.html")) {
                return assetManager.open("index.html");
            } else if (relativePath.equals("index.css")) {
                return assetManager.open("index.css");
            } else if (relativePath.equals("droid.png")) {
                return assetManager.open("droid.png");
            } else if (relativePath.equals("index.js")) {
                return assetManager.open("index.js");
            } else {
                return assetManager.open(relativePath);
            }
        }
    }

    /**
     * Only SSL errors get custom handling; the page callbacks just defer to WebViewClient.
     */
    static class MyWebClient extends WebViewClient {
        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
            String message = "Certificate error.";
            // Four known primary error codes get their own text, and any other code keeps the
            // generic "Certificate error.". For example, SSL_EXPIRED yields "The certificate has
            // expired. The page will not be loaded."
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page will not be loaded.";

            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // Both buttons call handler.cancel(), so a page with a certificate error does not load
            // whichever button is pressed.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            alertDialog.show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
