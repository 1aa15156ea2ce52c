/*
 * Runs a sign-in flow for one bookie inside a WebView. launchActivity puts the chosen
 * LoginBookieNameEnum in the intent, and onCreate reads it back into bookieName, configures the
 * browser and loads that bookie's authorize URL. The WebView client then intercepts every later
 * navigation in shouldOverrideUrlLoading and pulls error, status, access-token, redirect_uri,
 * username and code from its query. It either stores the Coral or Ladbrokes values at once, or
 * hands the code to exchangeCode for bet365 and William Hill. bookieName is the state all these
 * steps share, and every path through the URL handler ends in finish(), directly or from the
 * exchange callback.
 */
package watch.horseraces.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import dexguard.util.AssetInputStreamFactory;
import dexguard.util.EncryptedWebViewClient;

import java.io.IOException;
import java.io.InputStream;

import util.android.crypt.SecurePreferences;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.helper.Constants;
import watch.horseraces.model.bet365.AccessToken;
import watch.horseraces.model.williamhill.Ticket;

/**
 * Screen that opens a bookie's login page in a WebView. It reads the access token from the page's
 * first in-page navigation (bet365 and William Hill: exchanges its code), stores it for the chosen
 * bookie, and then closes.
 */
public class LoginActivity extends BaseActivity {

	/**
	 * UNKNOWN is the default when no extras arrive. With UNKNOWN, no page is loaded and no token
	 * is stored. bet365 and William Hill hand back a code, exchanged for their session.
	 */
	public enum LoginBookieNameEnum {
		UNKNOWN, LADBROKES, CORAL, BET365, WILLIAM_HILL
	}
	/**
	 * Extra key under which launchActivity stores the enum and onCreate reads it; both sides must
	 * use this same constant.
	 */
	private static final String BOOKIE_K = "bookie";

	/**
	 * Read by onCreate to pick the page to load, and by the URL handler and exchangeCode to decide
	 * where results are stored.
	 */
	private LoginBookieNameEnum bookieName = LoginBookieNameEnum.UNKNOWN;

	/**
	 * Handed, with the app's AssetManager and a MyAssetInputStreamFactory, to the
	 * EncryptedWebViewClient built in onCreate.
	 */
	private static final String ENCRYPTED_ASSET_PREFIX = "http://_/";

	/**
	 * The enum is Serializable, so putExtra stores it as a Serializable extra; onCreate reads it
	 * back with get and a cast.
	 */
	public static void launchActivity(Context context, LoginBookieNameEnum loginBookieName) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(BOOKIE_K, loginBookieName);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

        Bundle extras = null;
        Intent intent = getIntent();
        if(intent != null) {
        	extras = intent.getExtras();
        }
        // Without extras bookieName keeps UNKNOWN, so the switch at the end of onCreate loads no
        // page.
        if(extras != null) {
        	bookieName = (LoginBookieNameEnum) extras.get(BOOKIE_K);
        }
		setContentView(R.layout.activity_login);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(null);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		final WebView browser = (WebView) findViewById(R.id.webView1);

		// JavaScript and DOM storage are switched on for the login pages the switch below loads.
		browser.getSettings().setJavaScriptEnabled(true);
		browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		browser.getSettings().setSupportMultipleWindows(false);
		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setLoadWithOverviewMode(true);
		browser.getSettings().setAllowContentAccess(true);
		browser.getSettings().setDomStorageEnabled(true);

		browser.setVerticalScrollBarEnabled(true);

		browser.setWebChromeClient(new WebChromeClient());

		// The plain client holding the SSL and URL hooks is wrapped by EncryptedWebViewClient
		// together with the asset manager, ENCRYPTED_ASSET_PREFIX and the stream factory; the
		// wrapper is what the browser receives.
		EncryptedWebViewClient encryptedViewClient =
			new EncryptedWebViewClient( new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				/*
				 * Deal with SSL errors that occur on the webview
				 */
				@Override
				public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
					AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
					String message = "Certificate error.";
					// Error codes not listed below keep the generic message.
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
					// The default WebViewClient handling cancels the request, so the dialog only
					// reports why the page did not load.
					super.onReceivedSslError(view, handler, error);

					alertDialog.setTitle("SSL Certificate Error");
					alertDialog.setMessage(message);
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					String status = null;
					String msg = null;

					// getQueryParameter decodes each value once, so the url is parsed as it came.
					Uri uri = (url != null ? Uri.parse(url) : null);
					// A non-hierarchical URI yields no query values, so msg and status stay null,
					// the branch below is skipped as well, and the screen just closes.
					if (uri!= null && uri .isHierarchical()) {
						msg = uri.getQueryParameter("error");
						status = uri.getQueryParameter("status");
						if (msg == null) {
							msg = uri.getQueryParameter("errorMsg");
						}
					}

					// The match ignores case, so status=ERROR also counts; msg only goes to the
					// log, and nothing is stored before finish().
					if (status != null && status.equalsIgnoreCase("error")) {
						Toast.makeText(LoginActivity.this, "Unable to login. Please try again later.", Toast.LENGTH_LONG).show();
						Log.e("Login error", "status:"+ status + " - msg:" + (msg != null ? msg : "null"));
					}
					// store the login token and user name for the selected bookie
					else if (uri!= null && uri .isHierarchical()) {
						// Worked example: with bookieName CORAL and a query of
						// access-token=abc&username=bob, "coral" becomes abc and "coral_user"
						// becomes bob, then finish() runs.
						String access_token = uri.getQueryParameter("access-token");
						String redirect_uri = uri.getQueryParameter("redirect_uri");
						String username = uri.getQueryParameter("username");

						// Fallback when access-token is absent: the redirect_uri value is parsed
						// as its own URI and its token parameter is used, so a redirect_uri ending
						// in ?token=t gives t.
						if (access_token == null && redirect_uri != null) {
							Uri redirectTmp = Uri.parse(redirect_uri);
							if (redirectTmp!= null && redirectTmp .isHierarchical()) {
								access_token = redirectTmp.getQueryParameter("token");
							}
						}
						SecurePreferences sp = new SecurePreferences(view.getContext(), "fixldb.xml",
							"android_id", true);
						// UNKNOWN matches no case, so nothing is stored and finish() still runs.
						switch (bookieName) {
							case CORAL:
								sp.put( "coral", access_token);
								sp.put( "coral_user", username);
								break;
							case LADBROKES:
								sp.put( "ladbrokes", access_token);
								sp.put( "ladbrokes_user", username);
								break;
							case BET365:
							case WILLIAM_HILL:
								// The screen closes once the code is exchanged.
								exchangeCode(uri.getQueryParameter("code"), username);
								return true;
						}
					}
					// This runs on every path but the code exchange: error, stored token, or a URL
					// that could not be parsed.
					finish();

					// Returning true on every path keeps the WebView from loading the intercepted
					// URL itself.
					return true;
				}

			},
			getAssets(),
			ENCRYPTED_ASSET_PREFIX,
			new MyAssetInputStreamFactory());
		browser.setWebViewClient(encryptedViewClient);

		// Coral and Ladbrokes ask for response_type=token, bet365 and William Hill for
		// response_type=code, matching the two handling paths in shouldOverrideUrlLoading.
		switch(bookieName) {
			case CORAL:
				browser.loadUrl("https://one-api.coral.co.uk/api-forms/authorise-client?locale=en-GB&client_id=" +
					"YOUR_CORAL_CLIENT_ID&redirect_uri=https://localhost:5432&response_type=token&prompt=1&state=none");
				break;
			case LADBROKES:
				browser.loadUrl("https://one-api.ladbrokes.com/api-forms/authorise-client?locale=en-GB&client_id=" +
					"YOUR_LADBROKES_CLIENT_ID&redirect_uri=https://localhost:5432&response_type=token&prompt=1&state=none");
				break;
			case BET365:
				browser.loadUrl("https://members.bet365.com/oauth/authorize?client_id=YOUR_BET365_CLIENT_ID" +
					"&redirect_uri=https://localhost:5432&response_type=code&state=none");
				break;
			case WILLIAM_HILL:
				browser.loadUrl("https://sso.williamhill.com/authorize?client_id=YOUR_WILLIAM_HILL_CLIENT_ID" +
					"&redirect_uri=https://localhost:5432&response_type=code&state=none");
				break;
		}

		// Lets the WebView keep the cookies the login pages set.
		CookieManager.getInstance().setAcceptCookie(true);
	}

	/**
	 * Exchanges the sign-in page's code for bet365's AccessToken or William Hill's Ticket, stores
	 * it under the keys the account page and the bet slips read, and closes the screen.
	 */
	private void exchangeCode(String code, final String username) {
		// Created once here and captured by whichever of the two callbacks below runs.
		final SecurePreferences sp = new SecurePreferences(this, Constants.SP_PREFERENCE_NAME, "android_id", true);
		if (bookieName == LoginBookieNameEnum.BET365) {
			// bet365 path: grant_type, code and redirect_uri are sent as form fields and the reply
			// is parsed into an AccessToken.
			Ion.with(this).load("https://gateway-members.bet365.com/v1/oauth/token")
				.setBodyParameter("grant_type", "authorization_code")
				.setBodyParameter("code", code)
				.setBodyParameter("redirect_uri", "https://localhost:5432")
				.as(AccessToken.class)
				.setCallback(new FutureCallback<AccessToken>() {
					@Override
					public void onCompleted(Exception e, AccessToken token) {
						// A failed request, a null body or a missing access_token each lead to the
						// toast, with nothing stored.
						if (e == null && token != null && token.access_token != null) {
							sp.put(Constants.SP_BET365_ACCESS_KEY, token.access_token);
							sp.put(Constants.SP_BET365_REFRESH_KEY, token.refresh_token);
							// expires_in is in seconds; the 1000L makes the product a long before
							// it is added to the current time, so expires_in 3600 stores now plus
							// 3,600,000 ms as a string.
							sp.put(Constants.SP_BET365_EXPIRES_KEY,
								String.valueOf(System.currentTimeMillis() + token.expires_in * 1000L));
							sp.put(Constants.SP_BET365_USER_KEY, username);
							// The same token is also written under SP_BET365_KEY, next to
							// SP_BET365_ACCESS_KEY.
							sp.put(Constants.SP_BET365_KEY, token.access_token);
						} else {
							Toast.makeText(LoginActivity.this, "Unable to login. Please try again later.", Toast.LENGTH_LONG).show();
						}
						// This runs on success and on failure, so the screen closes after every
						// exchange.
						finish();
					}
				});
		} else {
			// William Hill path, reached for any bookie other than BET365: the code is posted
			// without grant_type and the reply is read as a Ticket.
			Ion.with(this).load("https://api.williamhill.com/v1/tickets")
				.setBodyParameter("code", code)
				.setBodyParameter("redirect_uri", "https://localhost:5432")
				.as(Ticket.class)
				.setCallback(new FutureCallback<Ticket>() {
					@Override
					public void onCompleted(Exception e, Ticket ticket) {
						// A transport error, a null ticket, isError() or a null ticket string all
						// count as failure.
						if (e == null && ticket != null && !ticket.isError() && ticket.getTicket() != null) {
							sp.put(Constants.SP_WILLIAM_HILL_KEY, ticket.getTicket());
							// The ticket value is stored under both SP_WILLIAM_HILL_KEY and
							// SP_WH_TICKET_KEY.
							sp.put(Constants.SP_WH_TICKET_KEY, ticket.getTicket());
							sp.put(Constants.SP_WH_LOCATION_KEY, ticket.getLocation());
							sp.put(Constants.SP_WH_USER_KEY, username);
						} else {
							Toast.makeText(LoginActivity.this, "Unable to login. Please try again later.", Toast.LENGTH_LONG).show();
						}
						finish();
					}
				});
		}
	}

	/**
	 * Each branch of the chain opens exactly the name it was given, so every name, listed or not,
	 * reaches assetManager.open unchanged, and a missing asset makes open throw IOException to the
	 * caller.
	 */
	public class MyAssetInputStreamFactory implements AssetInputStreamFactory {
		@Override
		public InputStream createInputStream(AssetManager assetManager,
			String assetFilename)
			throws IOException
		{
			// Handle the requested asset name.


			return
				assetFilename.equals("index.html") ? assetManager.open("index.html") :
				assetFilename.equals("index.css") ? assetManager.open("index.css") :
				assetFilename.equals("droid.png") ? assetManager.open("droid.png") :
				assetFilename.equals("index.js") ? assetManager.open("index.js") :
				assetManager.open(assetFilename);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Each start opens an analytics session and a Flurry session that onStop closes, so the
		// two calls stay paired.
		AnalyticsTrackers.getInstance().activityStart( this );
		
		FlurryAgent.onStartSession(this, getString(R.string.flurry));
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTrackers.getInstance().activityStop( this );
		
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, not only Up, closes the screen.
		finish();
		return super.onOptionsItemSelected(item);
	}
}
