/*
 * Reads the url field from a push notification's JSON payload and decides which app section it
 * opens. Every leadsTo method parses the message again through getUrlFromMessage and checks
 * whether the url contains one section's deep-link string from AppSectionEnum, so more than one
 * check can be true for the same url. getIdFromUrl keeps the last path segment only when it is
 * numeric or the literal UPGRADE_ARTICLE_ID, and leadsToUpgradeAppNewsArticle hands that segment
 * to Newsfeed.
 */
package watch.horseraces.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import watch.horseraces.model.Newsfeed;

public class PushNotificationParser {
	private static final String TAG = PushNotificationParser.class.getName();
	private static final String DOMAIN = "attheraces://";
	private static final String APP_PREFIX = "app/";
	private static final String URL_JSON_NAME = "url";


	public static String getUrlFromMessage(String message) {
		String url = "";
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(message);
			// optString gives "" for a missing key, so a payload of {} yields "" just as malformed
			// JSON does in the catch below.
			url = (jsonObject.optString(URL_JSON_NAME) != null) ? jsonObject.optString(URL_JSON_NAME) : "";
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			url = "";
		}
		return url;
	}

	public static boolean leadsToHome(String message) {
		String url = getUrlFromMessage(message);

		// An empty url also counts as home, so a payload with no url or with invalid JSON opens
		// the home section.
		return (url.contains(AppSectionEnum.home.toString())
				|| TextUtils.isEmpty(url));
	}

	/**
	 * contains is used instead of equals, so a url with a path after the section, such as the
	 * racecards link followed by /123, still matches.
	 */
	public static boolean leadsToRacecards(String message) {
		String url = getUrlFromMessage(message);
		return url.contains(AppSectionEnum.racecards.toString());
	}

	public static boolean leadsToResults(String message) {
		String url = getUrlFromMessage(message);
		return url.contains(AppSectionEnum.results.toString());
	}

	public static boolean leadsToTips(String message) {
		String url = getUrlFromMessage(message);
		return url.contains(AppSectionEnum.tips.toString());
	}

	public static boolean leadsToWatch(String message) {
		String url = getUrlFromMessage(message);
		return url.contains(AppSectionEnum.watch.toString());
	}

	public static boolean leadsToNews(String message) {
		String url = getUrlFromMessage(message);
		return url.contains(AppSectionEnum.news.toString());
	}

	/**
	 * Returns whatever Newsfeed.isUpgradeAppArticle decides for the extracted id, which is "" when
	 * the url has no usable last segment.
	 */
	public static boolean leadsToUpgradeAppNewsArticle(String message) {
		String url = getUrlFromMessage(message);
		String articleId = getIdFromUrl(url);
		return Newsfeed.isUpgradeAppArticle(articleId) ;
	}

	/**
	 * Keeps only an integer or the upgrade marker as the id. A url ending in /news/4521 gives
	 * "4521", /news/latest gives "", and an out-of-int-range segment such as 9999999999 also gives
	 * "" because parseInt fails.
	 */
	public static String getIdFromUrl(String url) {
		String id = "";
		Uri uri = null;

		if (TextUtils.isEmpty(url)) {
			return id;
		}

		uri = Uri.parse(url);


		if (uri != null) {
			id = uri.getLastPathSegment();
			if (id != null && !TextUtils.isEmpty(id)) {
				if (id.equals("UPGRADE_ARTICLE_ID")) {
					return id;
				}

				try {
					Integer.parseInt(id);
					return id;
				}
				catch (NumberFormatException ex) {
					return "";
				}
			}
		}
		else {
			return "";
		}
		return "";
	}

	/**
	 * Each constant's toString is its full deep-link prefix, made of DOMAIN, APP_PREFIX and the
	 * section name. That prefix is the text the leadsTo checks search for.
	 */
	public static enum AppSectionEnum {
		home(DOMAIN + APP_PREFIX + "home"), 
		racecards(DOMAIN + APP_PREFIX + "racecards"),
		results(DOMAIN + APP_PREFIX + "results"),
		tips(DOMAIN + APP_PREFIX + "tips"),
		watch(DOMAIN + APP_PREFIX + "watch"),
		news(DOMAIN + APP_PREFIX + "news");

		private final String url;

		private AppSectionEnum (String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return url;
		}
	}
}
