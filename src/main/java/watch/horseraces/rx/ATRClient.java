/*
 * Wraps the app's API and a direct horse-form fetch as RxJava Observables that run on a new
 * background thread and deliver on the Android main thread. Each API call builds a fresh Retrofit
 * adapter over the one shared OkHttpClient. Its converter chooses XML or JSON parsing from the
 * response's MIME type. loadHorse calls OkHttp itself, using a URL built from the Startup config,
 * which is the only use of the stored Context.
 */
package watch.horseraces.rx;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import watch.horseraces.model.AntepostResponse;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Startup;
import watch.horseraces.model.offer.signupoffer.SignUpOffers;
import watch.horseraces.model.offer.tradingoffer.TradingOffers;
import watch.horseraces.model.othermarkets.OtherMarketsOddsResponse;
import watch.horseraces.model.othermarkets.OtherMarketsResponse;
import watch.horseraces.retrofit.ATRService;

/**
 * Client for the app's own API and the horse feed. Every call emits once on the main thread and
 * then completes; failures go to onError.
 */
public class ATRClient {

    static final String ENDPOINT = "https://webapi.example";

    /**
     * Shared by every adapter service() builds and by loadHorse, so the timeouts below apply to
     * all requests.
     */
    static OkHttpClient okHttpClient = new OkHttpClient();

    static {
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
    }

    private final Context context;

    public ATRClient(Context context) {
        this.context = context;
    }

    /**
     * XML answers (the promotions feed) are read through the app's GsonXml, JSON ones through
     * Gson.
     */
    static final Converter CONVERTER = new Converter() {
        private final GsonConverter json = new GsonConverter(new Gson());

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // A missing Content-Type is treated as JSON. Any type containing "xml", such as
            // "text/xml; charset=utf-8", takes the XML branch.
            if (body.mimeType() == null || !body.mimeType().contains("xml")) {
                return json.fromBody(body, type);
            }
            // The body is decoded as UTF-8 whatever charset the header names. Try-with-resources
            // closes the reader even when parsing throws.
            try (Reader in = new InputStreamReader(body.in(), StandardCharsets.UTF_8)) {
                return Racecard.gsonXml.fromXml(in, type);
            } catch (IOException | RuntimeException e) {
                // Read and parse failures become ConversionException, so Retrofit reports them as
                // a conversion error.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            return json.toBody(object);
        }
    };

    /**
     * Nothing is cached: every call builds a new adapter and service proxy. BASIC logging records
     * the method, URL, status and timing.
     */
    private static ATRService service() {
        return new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(okHttpClient))
                .setConverter(CONVERTER)
                .build()
                .create(ATRService.class);
    }

    private static <T> Observable<T> onMainThread(Observable<T> observable) {
        // Each subscription starts on a newly created thread, and results and errors are handed to
        // the main thread.
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Newsfeed> getPromotionArticle() {
        return onMainThread(service().getPromotionArticle());
    }

    /**
     * The horse's form from Startup's urlHorse, as Horse.load builds it. Startup is looked up on
     * the background thread, since it blocks until it has been fetched.
     */
    public Observable<Horse> loadHorse(final String horseId) {
        // fromCallable defers the blocking Startup lookup and the request until subscription, so
        // they run off the main thread. Anything thrown inside reaches onError.
        return onMainThread(Observable.fromCallable(() -> {
            Startup startup = Startup.getInstance(context);
            if (startup == null) {
                throw new IOException("no startup config");
            }
            Request request = new Request.Builder()
                    .url(String.format(startup.urlHorse, horseId.substring(4), horseId)).build();
            Response response = okHttpClient.newCall(request).execute();
            // Any status outside 200–299, such as 404, becomes an IOException naming the horse id
            // and the code.
            if (!response.isSuccessful()) {
                throw new IOException("horse " + horseId + ": HTTP " + response.code());
            }
            return Racecard.gsonXml.fromXml(response.body().string(), Horse.class);
        }));
    }

    public Observable<AntepostResponse> getAntepostRacecards() {
        return onMainThread(service().getAntepostRacecards());
    }

    public Observable<SignUpOffers> getSignUpOffers() {
        return onMainThread(service().getSignUpOffers());
    }

    public Observable<TradingOffers> getTradingOffers() {
        return onMainThread(service().getTradingOffers());
    }

    public Observable<OtherMarketsResponse> getOtherMarkets(String raceId) {
        return onMainThread(service().getOtherMarkets(raceId));
    }

    /**
     * filename is declared with encode = false, so characters such as '/' go into the path
     * unescaped, whereas raceId is encoded.
     */
    public Observable<OtherMarketsOddsResponse> getOtherMarketsOdds(String raceId, String filename) {
        return onMainThread(service().getOtherMarketsOdds(raceId, filename));
    }
}
