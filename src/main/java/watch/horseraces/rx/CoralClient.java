/*
 * Talks to the betting REST API for login, session upkeep, balance, free bets, bet validation and
 * placement, and bet history, returning each call as an Observable. getAdapter builds a Retrofit
 * adapter over one static OkHttpClient. Its Gson converter has deserializers that accept a lone
 * object or an array for several list types, and its interceptor stamps each request with fixed
 * headers plus any stored session credentials. getInstance should run first so the shared client
 * gets its cache and timeouts. Each public call then builds a fresh adapter and service, runs on a
 * new thread when subscribed and delivers on the Android main thread.
 */
package watch.horseraces.rx;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import util.android.crypt.SecurePreferences;
import util.android.util.DateUtils;

import watch.horseraces.model.coral.AcceptTerns;
import watch.horseraces.model.coral.BetHistorySummary;
import watch.horseraces.model.coral.BetSummary;
import watch.horseraces.model.coral.CoralBalance;
import watch.horseraces.model.coral.CoralBetslip;
import watch.horseraces.model.coral.CoralKeepAlive;
import watch.horseraces.model.coral.CoralLoginResponse;
import watch.horseraces.model.coral.CoralValidateResponse;
import watch.horseraces.model.coral.FreebetToken;
import watch.horseraces.model.coral.FreebetsResponse;
import watch.horseraces.model.coral.LoginUser;
import watch.horseraces.model.coral.PlaceBetResponse;
import watch.horseraces.model.coral.history.BetHistoryDetail;
import watch.horseraces.model.coral.history.Deduction;
import watch.horseraces.model.coral.history.Part;
import watch.horseraces.retrofit.CoralService;

public class CoralClient {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the disk cache size that getInstance gives the shared
     * client.
     */
    static int cacheSize = 10 * 1024 * 1024;

    /**
     * Every adapter that getAdapter builds wraps this one client, so the cache and timeouts set in
     * getInstance apply to every later request; adapters used before getInstance runs get the
     * client's defaults.
     */
    static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Builds a new adapter on every call. The interceptor keeps the context and reopens the stored
     * preferences on each request, so a newly stored session is picked up without rebuilding
     * anything.
     */
    public static RestAdapter getAdapter(final Context context) {
        // Each TypeToken captures a full generic List type, so Gson uses the matching deserializer
        // only for fields declared with exactly that type; other lists and single objects keep
        // Gson's default handling.
        Type betsSummaryListType = new TypeToken<List<BetSummary>>() {
        }.getType();

        Type deductionListType = new TypeToken<List<Deduction>>() {
        }.getType();

        Type stringListType = new TypeToken<List<String>>() {
        }.getType();

        Type freebetTokenListType = new TypeToken<List<FreebetToken>>() {
        }.getType();

        Type partListType = new TypeToken<List<Part>>() {
        }.getType();

        // BASIC logging records each request's method and URL and the response status and time,
        // but no headers or bodies.
        return new RestAdapter.Builder()
                .setEndpoint("https://api.coral.co.uk/")
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(okHttpClient))
                .setConverter(new GsonConverter(new GsonBuilder()
                        .registerTypeAdapter(betsSummaryListType, new OldBetTypeAdapter())
                        .registerTypeAdapter(deductionListType, new DeductionTypeAdapter())
                        .registerTypeAdapter(stringListType, new ListStringTypeAdapter())
                        .registerTypeAdapter(freebetTokenListType, new FreebetTokenTypeAdapter())
                        .registerTypeAdapter(partListType, new legPartTokenTypeAdapter())
                        .create()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Runs before every request, adding the fixed headers first, then a
                        // message id, then the session headers when a session is stored.
                        request.addHeader("X-Clacks-Overhead", "GNU Terry Pratchett");
                        request.addHeader("Accept", "application/json");
                        request.addHeader("X-APIKey", "YOUR_API_KEY");
                        // A new Random per request yields a signed long, so the id text may start
                        // with a minus sign.
                        request.addHeader("X-Message-ID", String.valueOf(new Random().nextLong()));
                        try {
                            // The preferences are opened on every request. Any exception while
                            // opening or reading them is printed and swallowed, so the request
                            // still goes out, without the session headers that had not yet been
                            // added.
                            SecurePreferences prefs = new SecurePreferences(context, "fixldb.xml", "android_id", true);
                            // Only the coral key is tested; the user name and signature are read
                            // under their own keys with no separate check.
                            if (prefs.containsKey("coral")) {
                                request.addHeader("X-Username", prefs.getString("coral_user"));
                                request.addHeader("X-Token", prefs.getString("coral"));
                                request.addHeader("X-Token-Signature", prefs.getString("coral_signature"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build();
    }

    /**
     * Accepts either a single string value or an array of strings.
     */
    public static class ListStringTypeAdapter implements JsonDeserializer<List<String>> {
        @Override
        public List<String> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            List<String> listResults = new ArrayList<String>();
            // Each array element is turned into text with getAsString, so [1, "a"] becomes the
            // list 1, a, and an empty array gives an empty list.
            if (jsonElement.isJsonArray()) {
                for (JsonElement result : jsonElement.getAsJsonArray())
                    listResults.add(result.getAsString());
            } else if (jsonElement.isJsonPrimitive() || jsonElement.isJsonNull() || jsonElement.isJsonObject()) {
                // A single value is wrapped in a one-element list, so "win" yields a list holding
                // just win.
                listResults.add(jsonElement.getAsString());
            } else {
                throw new RuntimeException("Unexpected JSON type: " + jsonElement.getClass());
            }
            return listResults;
        }
    }

    /**
     * Accepts either a single bet object or an array of bets.
     */
    public static class OldBetTypeAdapter implements JsonDeserializer<List<BetSummary>> {
        @Override
        public List<BetSummary> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            List<BetSummary> listResults = new ArrayList<BetSummary>();
            // Each element goes back through the context, so every BetSummary is built with Gson's
            // normal rules and with any adapters registered for its own fields.
            if (jsonElement.isJsonArray()) {
                for (JsonElement result : jsonElement.getAsJsonArray())
                    listResults.add((BetSummary) jsonDeserializationContext.deserialize(result, BetSummary.class));
            } else if (jsonElement.isJsonObject()) {
                // A lone object becomes a one-element list, so the model can declare a list
                // whether the server sends one bet or many.
                listResults.add((BetSummary) jsonDeserializationContext.deserialize(jsonElement, BetSummary.class));
            } else {
                // A bare primitive, such as a number or a string, fails here and aborts conversion
                // of the whole response.
                throw new RuntimeException("Unexpected JSON type: " + jsonElement.getClass());
            }
            return listResults;
        }
    }

    /**
     * Accepts either a single deduction object or an array of deductions.
     */
    public static class DeductionTypeAdapter implements JsonDeserializer<List<Deduction>> {
        /**
         * Works the same way for deductions: an array is mapped element by element through the
         * context, an object becomes a list of one, and a primitive throws.
         */
        @Override
        public List<Deduction> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            List<Deduction> listResults = new ArrayList<Deduction>();
            if (jsonElement.isJsonArray()) {
                for (JsonElement result : jsonElement.getAsJsonArray())
                    listResults.add((Deduction) jsonDeserializationContext.deserialize(result, Deduction.class));
            } else if (jsonElement.isJsonObject()) {
                listResults.add((Deduction) jsonDeserializationContext.deserialize(jsonElement, Deduction.class));
            } else {
                throw new RuntimeException("Unexpected JSON type: " + jsonElement.getClass());
            }
            return listResults;
        }
    }

    /**
     * Accepts either a single freebet token object or an array of tokens.
     */
    public static class FreebetTokenTypeAdapter implements JsonDeserializer<List<FreebetToken>> {
        /**
         * An array of two token objects gives two FreebetToken entries, and a single object gives
         * one; the context decodes each entry as a FreebetToken.
         */
        @Override
        public List<FreebetToken> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            List<FreebetToken> listResults = new ArrayList<FreebetToken>();
            if (jsonElement.isJsonArray()) {
                for (JsonElement result : jsonElement.getAsJsonArray())
                    listResults.add((FreebetToken) jsonDeserializationContext.deserialize(result, FreebetToken.class));
            } else if (jsonElement.isJsonObject()) {
                listResults.add((FreebetToken) jsonDeserializationContext.deserialize(jsonElement, FreebetToken.class));
            } else {
                throw new RuntimeException("Unexpected JSON type: " + jsonElement.getClass());
            }
            return listResults;
        }
    }

    /**
     * Accepts either a single Part object or an array of parts, turns a lone object into a
     * one-element list and rejects primitives with a RuntimeException.
     */
    public static class legPartTokenTypeAdapter implements JsonDeserializer<List<Part>> {
        @Override
        public List<Part> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            List<Part> listResults = new ArrayList<Part>();
            if (jsonElement.isJsonArray()) {
                for (JsonElement result : jsonElement.getAsJsonArray())
                    listResults.add((Part) jsonDeserializationContext.deserialize(result, Part.class));
            } else if (jsonElement.isJsonObject()) {
                listResults.add((Part) jsonDeserializationContext.deserialize(jsonElement, Part.class));
            } else {
                throw new RuntimeException("Unexpected JSON type: " + jsonElement.getClass());
            }
            return listResults;
        }
    }

    /**
     * Lazily created singleton that holds no instance state, since the client, the cache size and
     * the adapter builder are all static.
     */
    static CoralClient mInstance;

    /**
     * Only the first call configures the client, using that call's context for the cache
     * directory; later calls return the same instance and ignore their context.
     */
    public static CoralClient getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new CoralClient();
            // If setting up the cache or timeouts throws, the error is printed and the instance is
            // still returned, keeping whatever settings were applied before the failure.
            try {
                // The static client is reached through the instance, so this configures the same
                // client that getAdapter wraps.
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
     * Sends the user name and password as the LoginUser body; nothing goes over the network until
     * the Observable is subscribed.
     */
    public Observable<CoralLoginResponse> login(Context context, String user, String psw) {
        CoralService service = getAdapter(context).create(CoralService.class);
        LoginUser loginUser = new LoginUser();
        loginUser.username = user;
        loginUser.password = psw;

        // subscribeOn runs the blocking HTTP call on a new thread, and observeOn delivers the
        // result or error on the Android main thread; the methods below follow the same pattern.
        return service.login(loginUser).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The return type is raw, so subscribers receive the String response typed as Object.
     */
    public Observable logout(Context context) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.logout().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CoralBalance> getBalance(Context context) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.getBalance().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FreebetsResponse> getFreebets(Context context) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.getFreebets().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> acceptTerms(Context context, AcceptTerns terns) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.acceptTerms(terns).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> keepAlive(Context context) {
        CoralService service = getAdapter(context).create(CoralService.class);
        // The keep-alive body carries the string true; the session headers themselves come from
        // the interceptor.
        CoralKeepAlive keepAlive = new CoralKeepAlive();
        keepAlive.setKeepAlive("true");
        return service.keepAlive(keepAlive).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Validation and placement are separate calls that take the same betslip; nothing here makes
     * placeBet wait for validateBet.
     */
    public Observable<CoralValidateResponse> validateBet(Context context, CoralBetslip betslip) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.validateBet(betslip).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PlaceBetResponse> placeBet(Context context, CoralBetslip betslip) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.makeBet(betslip).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BetHistorySummary> getBetHistory(Context context, Date from, Date to) {
        CoralService service = getAdapter(context).create(CoralService.class);

        // Formats in 24-hour time with a literal + between date and time, so five past nine in the
        // evening, with 7 seconds, ends in +21:05:07.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
        // Fixing the zone to DateUtils.TZ_LONDON makes the text independent of the device's own
        // zone.
        sdf.setTimeZone(DateUtils.TZ_LONDON);

        return service.getBetHistory(sdf.format(from), sdf.format(to)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BetHistoryDetail> getBetHistoryDetail(Context context, String betId) {
        CoralService service = getAdapter(context).create(CoralService.class);
        return service.getBetHistoryDetail(betId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
