/*
 * Parses race card XML through one shared GsonXml converter into attribute fields plus horses,
 * verdicts and returns, and derives betting state, going and distance labels. createObjectFromXml
 * turns XML text into any mapped model class with that converter, and toJson writes a card back
 * out through the same configured Gson. The three load methods fetch card, odds and predictor data
 * as bytes with Ion. Each builds its URL from a Startup template filled with the last three
 * characters of raceID and then the whole raceID, and hands the response to the caller's callback.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.stanfy.gsonxml.GsonXml;
import com.stanfy.gsonxml.GsonXmlBuilder;
import com.stanfy.gsonxml.XmlParserCreator;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Racecard {
    private static final String LOGTAG = Racecard.class.getName();
    /**
     * Supplies the pull parser GsonXml reads with; a failure to create one is rethrown as a
     * RuntimeException.
     */
    static XmlParserCreator parserCreator = new XmlParserCreator() {
        @Override
        public XmlPullParser createParser() {
            try {
                return XmlPullParserFactory.newInstance().newPullParser();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * Attribute names prefixed with @ map to XML attributes, and setSameNameLists(true) lets
     * repeated sibling elements fill a List directly. The Date adapter parses with DATE_FORMAT,
     * which, as a compile-time constant, is usable here although declared further down. An
     * unparsable date becomes null instead of failing the whole document; serialising dates uses
     * the same pattern through setDateFormat.
     */
    public static final GsonXml gsonXml = new GsonXmlBuilder()
            .wrap(new GsonBuilder().setDateFormat("yyyyMMddHHmmss z").setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            try {
                                return df.parse(json.getAsString());
                            } catch (ParseException e) {
                                return null;
                            }
                        }
                    })).setXmlParserCreator(parserCreator).setSameNameLists(true).create();

    @SerializedName("@RACEID")
    public String raceId;

    @SerializedName("@PA_REVISION")
    public String pressAssociationRevision;

    @SerializedName("@STATUS")
    public String status;

    @SerializedName("@CLASS")
    public String raceClass;

    @SerializedName("@ELIGIBILITY")
    public String eligibility;

    @SerializedName("@DISTANCE")
    public String distance;

    @SerializedName("@GOING")
    public String going;

    @SerializedName("@RUNNERS")
    public String runners;

    @SerializedName("@COURSENAME")
    public String courseName;

    @SerializedName("@WEATHER")
    public String weather;

    @SerializedName("@COURSEABBREVIATION")
    public String courseAbbr;

    @SerializedName("@SCHEDULEDTIME")
    public String time;

    @SerializedName("@VERDICT")
    public String verdict;

    @SerializedName("@TITLE")
    public String title;

    @SerializedName("@WINTIME")
    public String wintime;

    @SerializedName("@TVFLAG")
    public String tvFlag;

    /**
     * Starts as an empty Horses, unlike mVerdicts and returns, which stay null when their elements
     * are missing.
     */
    @SerializedName("HORSES")
    public Horses mHorses = new Horses();

    @SerializedName("VERDICTS")
    public Verdicts mVerdicts;

    @SerializedName("RETURNS")
    public Returns returns;

    public static final String DATE_FORMAT = "yyyyMMddHHmmss z";

    /**
     * True for any status meaning the race is off or finished, compared ignoring case; "Abandoned"
     * and other states give false.
     */
    public boolean hasRun() {
        return status.equalsIgnoreCase("Off") || status.equalsIgnoreCase("Finished") || status.equalsIgnoreCase("PhotoFinish") || status.equalsIgnoreCase("Result") ||
                status.equalsIgnoreCase("StewardsInquiry") || status.equalsIgnoreCase("WeighedIn");
    }

    /**
     * Betting is open only before the off and when the race is neither abandoned nor void.
     */
    public boolean bettingAllowed() {
        return !hasRun() && !status.equalsIgnoreCase("Abandoned") && !status.equalsIgnoreCase("RaceVoid");
    }

    @Deprecated
    public boolean eachWayAvailable() {
        // Each-way needs at least five horses in the list.
        return mHorses != null && mHorses.horseList != null && mHorses.horseList.size() >= 5;
    }

    public String toJson() {
        return gsonXml.getGson().toJson(this, Racecard.class);
    }

    /**
     * Terms depend on the horse count: under 5 is win only; 5 to 7 is a quarter of the odds for
     * two places; 8 to 11 is a fifth for three places; 12 to 15 is a quarter for three places; 16
     * or more is a quarter for four places. For example, 9 horses give "1/5 odds for places 1-3".
     */
    @Deprecated
    public String getGenericEachWayTerms() {
        if (mHorses.horseList.size() < 5)
            return "Win Only";
        else if (mHorses.horseList.size() > 4 && mHorses.horseList.size() < 8)
            return "1/4 odds for places 1-2";
        else if (mHorses.horseList.size() > 7 && mHorses.horseList.size() < 12)
            return "1/5 odds for places 1-3";
        else if (mHorses.horseList.size() > 11 && mHorses.horseList.size() < 16)
            return "1/4 odds for places 1-3";
        else if (mHorses.horseList.size() > 15)
            return "1/4 odds for places 1-4";
        return "";
    }

    /**
     * Same prefix table as Race.getRaceGoing, with longer phrases checked before their first word;
     * unmatched text is returned as it stands.
     */
    public String getRaceGoing() {
        //Good, Soft, Firm, Yielding, Slow, Standard, Fast, Standard to Slow, Standard to Fast, Good to Soft, Good to Firm, Good to Yielding, Soft to Heavy,
        //Heavy, Hard, Fibresand, Yielding to Soft, Equitrack
        if (going == null) {
            return null;
        }

        String g = going.toLowerCase();
        if (g.startsWith("soft to heavy"))
            return "SH";
        else if (g.startsWith("soft"))
            return "SFT";
        else if (g.startsWith("good to soft"))
            return "G-S";
        else if (g.startsWith("good to firm"))
            return "G-F";
        else if (g.startsWith("good to yielding"))
            return "Gd/Y";
        else if (g.startsWith("good"))
            return "Gd";
        else if (g.startsWith("firm"))
            return "FM";
        else if (g.startsWith("hard"))
            return "Hd";
        else if (g.startsWith("standard to slow"))
            return "St/Slw";
        else if (g.startsWith("standard / slow"))
            return "St/Slw";
        else if (g.startsWith("standard to fast"))
            return "St/Fs";
        else if (g.startsWith("standard / fast"))
            return "St/Fs";
        else if (g.startsWith("standard"))
            return "STD";
        else if (g.startsWith("slow"))
            return "Sl";
        else if (g.startsWith("fast"))
            return "Fs";
        else if (g.startsWith("fibresand"))
            return "Fbr";
        else if (g.startsWith("equitrack"))
            return "Equ";
        else if (g.startsWith("polytrack"))
            return "Poly";
        else if (g.startsWith("yielding to soft"))
            return "Y/Sft";
        else if (g.startsWith("yielding"))
            return "YLD";
        else if (g.startsWith("heavy"))
            return "HVY";
        return going;
    }

    /**
     * Same yards conversion as Race.getDistanceString without the logging; for example, 3300 yards
     * gives 1 mile and 1540 yards left, which is 7 furlongs and 0 yards, so "1m 7f".
     */
    public String getDistanceString() {
        // 1 mile = 1760 yards = 8 furlongs
        // 1 furlong = 220 yards
        double distanceCalc = Double.valueOf(distance);
        double miles = Math.floor(distanceCalc / 1760);

        distanceCalc = Double.valueOf(distance);
        double miles_yds = miles * 1760;

        double furlongs = Math.floor((distanceCalc - miles_yds) / 220);
        double furlongs_yds = furlongs * 220;
        double yards = Math.floor(Double.valueOf(distance) - miles_yds - furlongs_yds);

        // 1431 yards is 6 furlongs plus 111 yards and shows as "7f", while 1430 stays "6f".
        if (yards > 110)
            furlongs += 1;
        // A round-up to eight furlongs becomes an extra mile, so the label never shows 8f.
        if (furlongs == 8) {
            miles += 1;
            furlongs = 0;
        }

        String finalDistance = "";

        if (miles > 0)
            finalDistance += (int) miles + "m ";

        if (furlongs > 0)
            finalDistance += (int) furlongs + "f";
        return finalDistance;
    }

    /**
     * Malformed input is logged with the cause's message when there is a cause and yields null, so
     * callers must check the result before casting it.
     */
    public static Object createObjectFromXml(String xml, Class clazz) {
        Object c;
        try {
            c = gsonXml.fromXml(xml, clazz);
        } catch (JsonSyntaxException e) {
            Log.e(LOGTAG, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            return null;
        }
        return c;
    }

    public String getRaceId() {
        return raceId;
    }

    /**
     * For example, raceID "X12345" fills the template with "345" and "X12345". Calling get() after
     * done() waits for the request, so this blocks the calling thread, unlike loadOdds and
     * loadPredictor. Any failure, including a missing Startup or a raceID shorter than three
     * characters, is only printed.
     */
    public static void load(Context context, String raceID, FutureCallback<Response<byte[]>> callback) {
        Startup startup = Startup.getInstance(context);
        try {
            Ion.with(context)
                    .load(String.format(startup.urlRacecard, raceID.substring(raceID.length() - 3, raceID.length()), raceID))
                    .setLogging("Racecard", Log.VERBOSE)
                    .asByteArray()
                    .withResponse()
                    .done(callback::onCompleted)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the odds request and returns at once, with the callback receiving the response later;
     * without a Startup instance nothing is requested and an error is logged.
     */
    public static void loadOdds(Context context, String raceID, FutureCallback<Response<byte[]>> callback) {
        Startup startup = Startup.getInstance(context);

        if (startup != null) {
            Ion.with(context)
                    .load(String.format(startup.urlOddsfeed, raceID.substring(raceID.length() - 3, raceID.length()), raceID))
                    .setLogging("Odds", Log.VERBOSE)
                    .asByteArray()
                    .withResponse()
                    .setCallback(callback);
        } else {
            Log.e(Racecard.class.getName(), "Startup file is null !!!");
        }
    }

    public static void loadPredictor(Context context, String raceID, FutureCallback<Response<byte[]>> callback) {
        Startup startup = Startup.getInstance(context);
        // Also needs a non-null raceID; if either value is missing, the same error is logged and
        // no request starts.
        if (startup != null && raceID != null) {
            Ion.with(context)
                    .load(String.format(startup.urlPredictor, raceID.substring(raceID.length() - 3, raceID.length()), raceID))
                    .setLogging("Predictor", Log.VERBOSE)
                    .asByteArray()
                    .withResponse()
                    .setCallback(callback);
        } else {
            Log.e(Racecard.class.getName(), "Startup file is null !!!");
        }
    }
}
