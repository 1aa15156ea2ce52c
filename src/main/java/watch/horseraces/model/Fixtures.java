/*
 * Fetches racing fixtures over HTTP, holds the parsed meetings, and filters, sorts and searches
 * meetings and races. load first fetches a JSON list of foreign meeting ids into the static
 * foreignRaces, once per process after a success, and then fetches the fixtures text for a date
 * and passes the response to the caller's callback. gsonXml is the XML mapper set up for fixture
 * data, with MEETING elements mapped into meetings. getUKFixtureList, and every method that calls
 * it, reads foreignRaces, so foreign meetings count as UK fixtures only after a load has
 * succeeded.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import util.android.util.DateUtils;

import watch.horseraces.R;

public class Fixtures {

    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd", Locale.UK);

    /**
     * Makes a new pull parser from the platform factory on each call; a factory failure is
     * rethrown unchecked because this createParser declares no checked exceptions.
     */
    static final XmlParserCreator parserCreator = new XmlParserCreator() {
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
     * setSameNameLists lets repeated sibling elements with the same name, such as MEETING, fill a
     * list field without a wrapping element.
     */
    public static final GsonXml gsonXml = new GsonXmlBuilder()
            .wrap(new GsonBuilder()
                    //register an adapter to translate dates
                    .setDateFormat("yyyyMMddHHmmss z")
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

                        // DATE_FORMAT is a compile-time constant, so using it here before its
                        // declaration below still compiles; parsing uses the device's default
                        // locale, not the UK locale of DATE_FORMATTER.
                        final DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                throws JsonParseException {
                            // A value that does not match the pattern becomes a null Date, so one
                            // bad date does not fail the whole document.
                            try {
                                return df.parse(json.getAsString());
                            } catch (ParseException e) {
                                return null;
                            }
                        }
                    })
                    .registerTypeAdapter(Returns.class, new JsonDeserializer<Returns>() {

                        public Returns deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                throws JsonParseException {
                            try {
                                // Only presence is kept: any element whose JSON text is non-empty
                                // becomes an empty Returns object, and any exception gives null.
                                if (json.toString().equals(""))
                                    return null;
                                else
                                    return new Returns();
                            } catch (Exception e) {
                                return null;
                            }
                        }
                    }))
            .setXmlParserCreator(parserCreator)
            .setSameNameLists(true)
            .create();

    private static final String DATE_FORMAT = "yyyyMMddHHmmss z";

    /**
     * Shared by every caller and written only by load's callback; while null, getUKFixtureList
     * keeps only meetings for which isUKRace is true.
     */
    private static List<String> foreignRaces;

    public static void load(final Context context, final String date, final FutureCallback<Response<String>> callback) {
        // With no context or no Startup instance, load returns without calling callback, so the
        // caller gets no result at all.
        if (context == null)
            return;
        final Startup s = Startup.getInstance(context);
        if (s == null)
            return;
        // foreignRaces stays null until this request returns an object. If it returns nothing,
        // callback gets its error and the next call tries again.
        if (foreignRaces == null) {
            // The foreign list must arrive before the fixtures are requested; both requests are
            // asynchronous and chained through this callback.
            Ion.with(context).load(s.urlForeignRaces).asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject jsonObject) {
                            if (jsonObject != null) {
                                JsonArray a = jsonObject.getAsJsonArray("meetings");
                                foreignRaces = new ArrayList<String>(a.size());
                                for (int i = 0; i < a.size(); i++) {
                                    foreignRaces.add(a.get(i).getAsString());
                                }
                                // Requested only after foreignRaces is filled, so the caller's
                                // callback always runs with the foreign ids in place; date is
                                // substituted into the urlFixtures format string.
                                Ion.with(context).load(String.format(s.urlFixtures, date))
                                        .setLogging("Fixtures", Log.VERBOSE)
                                        .asString().withResponse()
                                        .setCallback(callback);
                            } else {
                                callback.onCompleted(e, null);
                            }
                        }
                    });
            // Returning here stops the direct fixtures request below from also running, which
            // would call callback twice.
            return;
        }

        Ion.with(context).load(String.format(s.urlFixtures, date))
                .setLogging("Fixtures", Log.VERBOSE)
                .asString().withResponse()
                .setCallback(callback);
    }

    /**
     * Order matters: index 0 is the UK and Ireland label, which getCountryFixturesResults skips
     * when matching countries.
     */
    private static String[] getGroupRegions(Context context) {
        return new String[]{context.getString(R.string.uk_ireland_text),context.getString(R.string
                .irish_race_country_region), context.getString(R.string.france_text),
        context.getString(R.string
                .dubai_text), context.getString(R.string.south_africa_text), context.getString(R
                .string.usa_text)};
    }

    public static List<Meeting> getUKFixtureList(List<Meeting> list) {
        List<Meeting> fixturesAll = new ArrayList<>();
        if (list != null) {
            for (Meeting meeting : list) {
                try {
                    // A meeting counts as UK either by its own check or when its id is in
                    // foreignRaces, which uses exact, case-sensitive string matching.
                    if (meeting.isUKRace() || (foreignRaces != null && foreignRaces.contains(meeting
                            .meetingId)))
                    {
                        fixturesAll.add(meeting);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Sorts a new list, so the caller's list keeps its order; an empty or null input gives an
        // empty list.
        Collections.sort(fixturesAll);
        return fixturesAll;
    }

    public static List<Meeting> getCountryFixtureList(List<Meeting> list, String country) {
        List<Meeting> fixturesAll = new ArrayList<>();
        if (list != null) {
            for (Meeting meeting : list) {
                try {
                    if (meeting.isCountryRace(country)) {
                        fixturesAll.add(meeting);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        Collections.sort(fixturesAll);
        return fixturesAll;
    }

    public static List<Meeting> getCountryFixturesResults(Context context, List<Meeting>
            fixturesList , String country)
    {
        // Britain and Ireland both map to the UK list, foreign meetings included.
        if (country.equalsIgnoreCase(context.getString(R.string.britain_text)) || country
                .equalsIgnoreCase(context.getString(R.string.ireland_text)))
        {
            return getUKFixtureList(fixturesList);
        }
        int i;
        String[] groupFilters = getGroupRegions(context);
        // Starts at 1, so only the France, Dubai, South Africa and USA labels and the Irish region
        // label are matched here; an unmatched country falls through to the rest-of-world list.
        for (i = 1; i < groupFilters.length; i++) {
            if (country.equalsIgnoreCase(groupFilters[i])) {
                return getCountryFixtureList(fixturesList, country);
            }
        }
        return getROWFixtureList(context, fixturesList);
    }

    public static List<Meeting> getROWFixtureList(Context context, List<Meeting> list) {
        List<Meeting> fixturesAll = new ArrayList<>();
        if (list != null) {
            for (Meeting meeting : list) {
                try {
                    if (meeting.isRestOfWorldCountry(context)) {
                        fixturesAll.add(meeting);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        Collections.sort(fixturesAll);
        return fixturesAll;
    }

    @SerializedName("MEETING")
    public List<Meeting> meetings;

    /**
     * Returns the first meeting whose id matches ignoring case, or null.
     */
    public Meeting getMeetingById(String meetingId) {
        for (Meeting meeting : meetings) {
            if (meeting.meetingId.equalsIgnoreCase(meetingId)) {
                return meeting;
            }
        }
        return null;
    }

    /**
     * The result is the race's zero-based index in its meeting; an unknown meeting or race also
     * gives 0, the same as the first race.
     */
    public int getRacePositionById(String meetingId, String raceId) {
        int i = 0;
        Meeting meeting;
        meeting = getMeetingById(meetingId);
        if (meeting != null) {
            for (Race race : meeting.races) {
                if (race.raceId.equalsIgnoreCase(raceId)) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    public Race getRaceById(String raceId) {
        for (Meeting meeting : meetings) {
            for (Race race : meeting.races) {
                if (race.raceId.equalsIgnoreCase(raceId)) {
                    return race;
                }
            }
        }
        return null;
    }

    /**
     * Zero-based index in meetings, ignoring case; an unknown id gives 0, so callers cannot tell
     * it from the first meeting.
     */
    public int getMeetingPositionByid(String meetingId) {
        int i = 0;
        for (Meeting meeting : meetings) {
            if (meeting.meetingId.equalsIgnoreCase(meetingId))
                return i;

            i++;
        }

        return 0;
    }

    /**
     * Ungrouped means UK meetings only, sorted; grouped uses meetings in their stored order. Each
     * race taken is also given its meeting's courseName, which changes the shared Race objects.
     */
    public ArrayList<Race> getRaceList(boolean grouped) {
        ArrayList<Race> raceList = new ArrayList<>();
        List<Meeting> meetingList;
        if (!grouped) {
            meetingList = getUKFixtureList(meetings);
        } else {
            meetingList = meetings;
        }
        if (meetingList != null && meetingList.size() > 0) {
            for (Meeting meeting : meetingList) {
                // Abandoned meetings add no races, even ones still to run.
                if (meeting.isAbandoned())
                    continue;
                for (Race race : meeting.races) {
                    // Keeps only races whose start, read in the Europe/London zone, is after the
                    // current moment, so races already started are dropped.
                    if (DateUtils.parseAtomDate(race.raceDate, TimeZone.getTimeZone("Europe/London")).after(new Date
                            ())) {
                        race.courseName = meeting.courseName;
                        raceList.add(race);
                    }
                }
            }
        }
        return raceList;
    }

    public List<Race> getNextRaces(ArrayList<Race> raceList) {
        // Sorts the caller's list in place before trimming.
        Collections.sort(raceList);
        if (raceList.size() >= 10) {
            // With 10 or more races, returns a view of the first ten that is backed by the sorted
            // list; shorter lists are returned whole.
            return raceList.subList(0, 10);
        }
        return raceList;
    }

    public String getMeetingID(String raceID) {
        // Searches only UK and foreign-listed meetings, so a race in any other meeting gives null.
        List<Meeting> meetingList = getUKFixtureList(meetings);
        if (meetingList != null && meetingList.size() > 0) {
            for (Meeting meeting : meetingList) {
                for (Race race : meeting.races) {
                    if (race.raceId.equalsIgnoreCase(raceID)) {
                        return meeting.meetingId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With allMeetings false this is the same as the one-argument form; with true, every meeting
     * is searched in stored order.
     */
    public String getMeetingID(String raceID, boolean allMeetings) {
        List<Meeting> meetingList;
        if (allMeetings) {
            meetingList = meetings;
        } else {
            return getMeetingID(raceID);
        }

        if (meetingList != null && meetingList.size() > 0) {
            for (Meeting meeting : meetingList) {
                for (Race race : meeting.races) {
                    if (race.raceId.equalsIgnoreCase(raceID)) {
                        return meeting.meetingId;
                    }
                }
            }
        }
        return null;
    }
}
