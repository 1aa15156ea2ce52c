/*
 * Decides which features this build shows by whether it is the lite app, with nearly every check
 * returning the negation of isLiteApp. The upgrade-article check also needs the Startup settings
 * for the given context to allow it.
 */
package watch.horseraces.helper;

import android.content.Context;

import watch.horseraces.model.Startup;

public class AppTypeHelper {

    public static final String ATR_DOWNLOAD_URL = "http://www.raceapp.example/article/555115";

	/**
	 * Boolean.parseBoolean of the literal "true" yields true, so this returns false and each
	 * negated check below returns true.
	 */
	public static boolean isLiteApp() {
		return !Boolean.parseBoolean("true");
	}

	public static boolean shouldHandleApkUpdates() {
		return !isLiteApp();
	}
	
	public static boolean shouldDisplayBetAccountsScreen() {
		return !isLiteApp();
	}
	
	public static boolean shouldDisplayBookMakerSelectorScreen() {
		return !isLiteApp();
	}
	
	public static boolean shouldDisplayBookMakerOffersScreen() {
		return !isLiteApp();
	}
	
	public static boolean shouldDisplayNewsPromoItem() {
		return !isLiteApp();
	}

	public static boolean shouldShowReplayVideosOnFormPage() {
		return !isLiteApp();
	}

	public static boolean shouldShowBanner() {
		return !isLiteApp();
	}
	
	public static boolean shouldShowBettingOnTutorial() {
		return !isLiteApp();
	}

	/**
	 * The && chain short-circuits, so Startup fields are only read in lite mode;
	 * Startup.getInstance still runs on every call.
	 */
	public static boolean shouldShowUpgradeArticle(Context context) {
		Startup startup = Startup.getInstance(context);
		return isLiteApp() && startup!=null && startup.upgradeArticleEnabled;
	}
}
