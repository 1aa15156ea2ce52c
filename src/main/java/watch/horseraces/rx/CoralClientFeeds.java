/*
 * Fetches outcome and event details from the XML feed service as Observables. Each call builds a
 * fresh RestAdapter with an XML converter over one static OkHttpClient, creates the
 * CoralFeedsService proxy and passes a Basic Authorization header with a template name.
 * getInstance should run first so the shared client gets its disk cache and timeouts. Requests run
 * on a new thread when subscribed and deliver on the Android main thread.
 */
package watch.horseraces.rx;

import android.content.Context;
import android.util.Base64;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.SimpleXMLConverter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import watch.horseraces.model.coral.Outcome;
import watch.horseraces.model.coral.Oxip;
import watch.horseraces.retrofit.CoralFeedsService;

public class CoralClientFeeds {
    static int cacheSize = 10 * 1024 * 1024;

    /**
     * This client is separate from CoralClient's, so the two keep their own caches and timeouts.
     */
    static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * No request interceptor is set, so authentication travels only as the explicit header
     * argument of each call.
     */
    public static RestAdapter getAdapter(final Context context) {
        return new RestAdapter.Builder()
                .setEndpoint("https://xmlfeeds.coral.co.uk")
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(okHttpClient))
                .setConverter(new SimpleXMLConverter())
                .build();
    }

    static CoralClientFeeds mInstance;
    /**
     * Same lazy setup as CoralClient.getInstance: the first call sets a 10 MiB cache in the
     * context's cache directory with 10 s connect and 20 s read timeouts, and later calls ignore
     * their context.
     */
    public static CoralClientFeeds getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new CoralClientFeeds();
            try {
                mInstance.okHttpClient.setCache(new Cache(context.getCacheDir(), cacheSize));
                mInstance.okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
                mInstance.okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInstance;
    }

    /**
     * Get outcome details
     */
    public Observable<Outcome> getOutcome(Context context, String outcomeId) {
        // The template value picks the outcome details view, and the id is sent in the outcome
        // query key.
        return getAdapter(context).create(CoralFeedsService.class).getOutcome(createCoralAuthHeader(), "getOutcomeDetails", outcomeId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Oxip> getEvent(Context context, String eventId) {
        return getAdapter(context).create(CoralFeedsService.class).getEvent(createCoralAuthHeader(), "getEventDetails", eventId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a Basic credential by base64-encoding the user:password bytes. NO_WRAP keeps the
     * result on one line, as a header value needs; for example, user a with password b gives Basic
     * YTpi.
     */
    private static String createCoralAuthHeader() {
        String credentials = "YOUR_FEED_USERNAME" + ":" + "YOUR_FEED_PASSWORD";
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        return basic;
    }
}
