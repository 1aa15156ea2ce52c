/*
 * Maps one race's XML attributes and repeated child elements onto public fields, mostly kept as
 * raw strings, and derives display values from them. The derived values are race type labels,
 * going abbreviations, a miles-and-furlongs distance, non-finish codes, a formatted date and time,
 * and whether the race has run or was abandoned. Results come from the horses list, which
 * getHorseResultPosition searches by finishing position. Races sort by raceDate through compareTo,
 * earliest first, with unreadable dates last.
 */
package watch.horseraces.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import util.android.util.DateUtils;

public class Race implements Comparable<Race> {
    /**
     * Shared formatters used by getDateFormatted and getTimeFormatted; the UK English locale keeps
     * month abbreviations in English whatever the device language is.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yy", Locale.UK);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.UK);


    /**
     * Stays "-" when the attribute is absent, as does officialRating below; getHorseResultPosition
     * compares each horse's own finishPosition, not this one.
     */
    @SerializedName("@FINISHPOSITION")
    public String finishPosition = "-";

    @SerializedName("@OFFICIALRATING")
    public String officialRating = "-";

    @SerializedName("@COURSEABBREVIATION")
    public String courseAbbr;

    @SerializedName("@COURSENAME")
    public String courseName;

    @SerializedName("@RACEDATE")
    public String raceDate;

    @SerializedName("@RACEID")
    public String raceId;

    @SerializedName("@RACENUMBER")
    public String raceNumber;

    @SerializedName("@HASVIDEO")
    public String hasVideo;

    @SerializedName("@TITLE")
    public String title;

    @SerializedName("@CLASS")
    public String raceClass;

    @SerializedName("@SCHEDULEDTIME")
    public String time;

    @SerializedName("@DISTANCE")
    public String distance;

    @SerializedName("@DISTANCETEXT")
    public String distanceText;

    @SerializedName("@RUNNERS")
    public String runners;

    @SerializedName("@TVFLAG")
    public String tvFlag;

    @SerializedName("@HANDICAP")
    public String handicap;

    @SerializedName("@ELIGIBILITY")
    public String eligibility;

    @SerializedName("@DIDNOTFINISHREASON")
    public String didNotFinish;

    @SerializedName("@DISTANCEUNITS")
    public String distanceUnits;

    @SerializedName("@TRACKTYPE")
    public String trackType;

    @SerializedName("@RACETYPE")
    public String raceType; //(Flat, NH Flat, Hurdles, and Chases)

    /**
     * Read as a boolean, unlike similar flags such as hasVideo and tvFlag, which stay raw strings.
     */
    @SerializedName("@ONMALTATV")
    public boolean onMaltaTV;

    @SerializedName("@GOING")
    public String going;

    @SerializedName("@BRIEFGOING")
    public String briefGoing;

    @SerializedName("@ADVANCEDGOING")
    public String advancedGoing;

    @SerializedName("@WEATHER")
    public String weather;

    @SerializedName("@TRIFECTA")
    public String trifecta;

    /**
     * Filled from repeated HORSE child elements; when null or empty, hasResults is false and
     * getHorseResultPosition returns null.
     */
    @SerializedName("HORSE")
    public List<Horse> horses;

    @SerializedName("@STATUS")
    public String status;

    /**
     * Starts as an empty Returns, so it is not null when the RETURNS element is missing.
     */
    @SerializedName("RETURNS")
    public Returns returns = new Returns();

    @SerializedName("@STARTINGPRICE")
    public String startingPrice;

    @SerializedName("@PA_RACEID")
    public String pressAssociationRaceId;

    @SerializedName("@WINTIME")
    public String winTime;

    @SerializedName("@ADDEDMONEY")
    public String addedMoney;

    @SerializedName("@ADDEDMONEYCURRENCY")
    public String addedMoneyCurrency;

    @SerializedName("@PENALTYVALUE")
    public String penaltyValue;

    @SerializedName("@PENALTYVALUECURRENCY")
    public String penaltyValueCurrency;

    @SerializedName("@MEETINGDATE")
    public String meetingDate;

    public boolean hasResults() {
        return horses != null && !horses.isEmpty();
    }

    /**
     * Matches the number's decimal text against each horse's finishPosition, so 2 matches "2"; the
     * first match in list order is returned, so with a tie for a position only one horse comes
     * back.
     */
    public Horse getHorseResultPosition(int position) {
        if (!hasResults())
            return null;

        for (Horse horse : horses) {
            if (horse.finishPosition.equalsIgnoreCase(String.valueOf(position)))
                return horse;
        }
        return null;
    }

    /**
     * Reads raceDate as an atom date in London time and gives true only once the current instant
     * is past it; any exception is printed and gives false.
     */
    public boolean hasRun() {
        try {
            Date raceDateTime = DateUtils.parseAtomDate(raceDate, TimeZone.getTimeZone("Europe/London"));
            Date now = new Date();
            if (now.after(raceDateTime))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike compareTo, parse errors are not caught here and reach the caller.
     */
    public boolean isBefore(Race comparedRace) {
        return DateUtils.parseAtomDate(this.raceDate).before(DateUtils.parseAtomDate(comparedRace.raceDate));
    }

    /**
     * A date that is missing or cannot be parsed sorts after every readable one, and two such
     * dates sort as equal.
     */
    @Override
    public int compareTo(Race another) {
        Date thisDate = null;
        Date anotherDate = null;
        // Each date is parsed in its own try, so one bad value still lets the other be read before
        // the null rules below apply.
        try {
            thisDate = DateUtils.parseAtomDate(this.raceDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anotherDate = DateUtils.parseAtomDate(another.raceDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (thisDate == null || anotherDate == null) {
            return thisDate == null ? (anotherDate == null ? 0 : 1) : -1;
        }
        return thisDate.compareTo(anotherDate);
    }

    /**
     * Flat on turf is "Flat" and flat on any other track is "Flat (AW)"; n_h_flat is labelled on
     * any track, while hurdle and chase are labelled only on turf. Any other combination, or
     * either value null, gives an empty string.
     */
    public String getRaceType() {
        if (raceType != null && trackType != null) {
            if (raceType.equalsIgnoreCase("flat") && trackType.equalsIgnoreCase("turf"))
                return "Flat";
            else if (raceType.equalsIgnoreCase("flat") && !trackType.equalsIgnoreCase("turf"))
                return "Flat (AW)";
            else if (raceType.equalsIgnoreCase("n_h_flat"))
                return "NH Flat";
            else if (raceType.equalsIgnoreCase("hurdle") && trackType.equalsIgnoreCase("turf"))
                return "Hurdles";
            else if (raceType.equalsIgnoreCase("chase") && trackType.equalsIgnoreCase("turf"))
                return "Chases";
        }
        return "";
    }

    /**
     * Follows the same cases as getRaceType, but flat races on any track get no abbreviation.
     */
    public String getRaceTypeAbbr() {
        if (raceType != null && trackType != null) {
            if (raceType.equalsIgnoreCase("flat") && trackType.equalsIgnoreCase("turf"))
                return "";
            else if (raceType.equalsIgnoreCase("flat") && !trackType.equalsIgnoreCase("turf"))
                return "";
            else if (raceType.equalsIgnoreCase("n_h_flat"))
                return "NHF";
            else if (raceType.equalsIgnoreCase("hurdle") && trackType.equalsIgnoreCase("turf"))
                return "Hrd";
            else if (raceType.equalsIgnoreCase("chase") && trackType.equalsIgnoreCase("turf"))
                return "Chs";
        }
        return "";
    }

    /**
     * Matching is by lowercase prefix, so longer phrases such as "soft to heavy" or "good to firm"
     * must be tested before their first word; for example, "Good to Soft (Good in places)" gives
     * "G-S". Text matching no prefix comes back unchanged, and a null going gives null.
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
     * Converts yards to a miles-and-furlongs label. For example, 2640 gives 1 mile with 880 yards
     * left, which is 4 furlongs and 0 yards, so "1m 4f". A non-numeric distance makes
     * Double.valueOf throw NumberFormatException.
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

        // Leftover yards above half a furlong round up; exactly 110 rounds down. 1700 gives 7f
        // plus 160y, shown as "1m": an eighth furlong is carried into miles.
        if (yards > 110)
            furlongs += 1;
        if (furlongs == 8) {
            miles += 1;
            furlongs = 0;
        }

        // Logs the feed's own distanceText beside the computed parts on every call.
        Log.i("Race Distance", distanceText + " ::: " + (int)miles + "m " + (int)furlongs + "f " + (int)yards + "y");
        String finalDistance = "";

        // With zero furlongs the label keeps a trailing space, as in "1m "; a distance of 110
        // yards or less yields an empty string.
        if (miles > 0)
            finalDistance += (int) miles + "m ";

        if (furlongs > 0)
            finalDistance += (int) furlongs + "f";
        return finalDistance;
    }

    /**
     * Matches didNotFinish exactly, ignoring case, so "refusedtorace" gets "RR" and never falls
     * into the "refused" case; unknown reasons give "-".
     */
    public String getDNFAbbr() {
        //pulledup, unseatedrider, broughtdown, refused,  carriedout, slippedup, ranout, fell, unplaced
        if (didNotFinish.equalsIgnoreCase("fell"))
            return "F";
        else if (didNotFinish.equalsIgnoreCase("ranout"))
            return "RO";
        else if (didNotFinish.equalsIgnoreCase("pulledup"))
            return "PU";
        else if (didNotFinish.equalsIgnoreCase("unseatedrider"))
            return "U";
        else if (didNotFinish.equalsIgnoreCase("broughtdown"))
            return "B";
        else if (didNotFinish.equalsIgnoreCase("refused"))
            return "R";
        else if (didNotFinish.equalsIgnoreCase("carriedout"))
            return "C";
        else if (didNotFinish.equalsIgnoreCase("slippedup"))
            return "S";
        else if (didNotFinish.equalsIgnoreCase("refusedtorace"))
            return "RR";
        return "-";
    }

    /**
     * Parses meetingDate and prints it with DATE_FORMAT in the device's default time zone; an
     * IllegalArgumentException from parsing gives an empty string, while other exceptions
     * propagate.
     */
    public String getDateFormatted() {
        try {
            Date date = DateUtils.parseAtomDate(meetingDate);
            return DATE_FORMAT.format(date);
        } catch (IllegalArgumentException e) {
        }
        return "";
    }

    /**
     * Same steps for the scheduled time, shown as 24-hour hours and minutes.
     */
    public String getTimeFormatted() {
        try {
            Date date = DateUtils.parseAtomDate(time);
            return TIME_FORMAT.format(date);
        } catch (IllegalArgumentException e) {
        }
        return "";
    }

    /**
     * Compares status ignoring case; a missing status counts as not abandoned.
     */
    public boolean isAbandoned() {
        if (status != null)
            return status.equalsIgnoreCase("Abandoned");
        return false;
    }
}
