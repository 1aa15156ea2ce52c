/*
 * Loads the app's startup settings once from a remote JSON file and keeps them in a static
 * instance. getInstance turns off Ion's response cache, sends the request with a five-second
 * timeout and blocks on get() until the callback has run. If the request fails or the status is
 * not 200, the instance stays null and the method returns null, so the next call tries again.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.ion.Ion;

public class Startup {

	private static Startup mInstance;

	public String urlPredictor;
	public String urlFixtures;
	public String urlArticle;
	public String urlOddsfeed;
	public String urlnews;
	public String blogAuthorUrl;
	public String blogDetailUrl;
	public String urlRacecard;
	public String tips;
	public String silk;
	public String download_area;
	public String tipsterImage;
	public String blogs;
	public Bookmakers[] bookmakers;
	/**
	 * Gson runs the default constructor, so these initial values remain whenever the JSON leaves
	 * the key out.
	 */
	public boolean upgradeArticleEnabled = false;
	public String urlForeignRaces;
	public int current_version;
	public String urlHorse;
	public String privacyPolicy;
	public boolean showWorldwideRaces = false;
	public int rateDialogEventsNumber = 1;

	public static Startup getInstance(Context context) {
		if (mInstance == null) {
			try {
				// With caching off, each load reads the current file from the network rather than
				// a stored response.
				Ion.getDefault(context).configure().getResponseCache().setCaching(false);
				Ion.with(context)
						.load("https://startups.example/app/android/1.7/startup.json")
						.setTimeout(5000)
						.setLogging("Startup", Log.VERBOSE)
						.as(Startup.class)
						.withResponse()
						.done((e, result) -> {
							if(e != null || result.getHeaders().code() != 200){
								return;
							}
							mInstance = result.getResult();
						})
						.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mInstance;
	}
}
