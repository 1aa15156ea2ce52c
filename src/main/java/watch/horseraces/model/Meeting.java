/*
 * A race meeting read from JSON, with attribute keys prefixed "@" and its races under RACE.
 * Helpers classify the meeting by countryGroup: Britain or Ireland, one named group, or a group
 * outside seven known regions. Both orderings sort by countryGroup, then by courseName.
 * isRestOfWorldCountry can fill a null countryGroup from country, which changes the result of
 * later calls to the other helpers and the comparisons.
 */
package watch.horseraces.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import watch.horseraces.R;

public class Meeting implements Comparator<Meeting>, Comparable {
    @SerializedName("@STATUS")
    public String status;

    @SerializedName("@MEETINGID")
    public String meetingId;

    @SerializedName("@PA_MEETINGID")
    public String pressAssociationMeetingId;

    @SerializedName("@COURSENAME")
    public String courseName;

    @SerializedName("@RANKING")
    public String ranking;
    @SerializedName("@COURSEID")
    public String courseId;

    @SerializedName("@GOING")
    public String going;

    @SerializedName("@MEETINGDATE")
    public String meetingDate;

    @SerializedName("@BRIEFGOING")
    public String briefGoing;

    @SerializedName("@ADVANCEDGOING")
    public String advancedGoing;

    @SerializedName("@HASVERDICT")
    public String hasVerdict;

    @SerializedName("@HASTIMEFORMVERDICT")
    public String hasTimeFormVerdict;

    @SerializedName("@HASTIP")
    public String hasTip;

    @SerializedName("@ABBREVIATION")
    public String abbreviation;

    @SerializedName("@ABANDONREASON")
    public String abandonReason;

    @SerializedName("@DRAWADVANTAGE")
    public String drawAdvantage;

    @SerializedName("RACE")
    public List<Race> races;

    @SerializedName("@COUNTRY")
    public String country;

    @SerializedName("@COUNTRYGROUP")
    public String countryGroup;

    @SerializedName("@TVFLAG")
    public String tvFlag;


    /**
     * Case-insensitive, so "IRELAND" counts too; a null countryGroup gives false.
     */
    public boolean isUKRace() {
        if (this.countryGroup != null) {
            if (this.countryGroup.equalsIgnoreCase("Britain") || this.countryGroup.equalsIgnoreCase("Ireland")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only countryGroup is checked; country is ignored, and null gives false.
     */
    public boolean isCountryRace(String countryName) {
        if (this.countryGroup != null) {
            if (this.countryGroup.equalsIgnoreCase(countryName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The seven region names come from string resources, so the answer follows the device's
     * resources. If countryGroup is null, country is copied into it first. The group then counts
     * as rest of world only if it matches none of the seven, ignoring case. With both fields null
     * it returns false.
     */
    public boolean isRestOfWorldCountry(Context c) {

        List<String> knownRegions = Arrays.asList(
                c.getString(R.string.britain_text),
                c.getString(R.string.irish_race_country_region),
                c.getString(R.string.ireland_text),
                c.getString(R.string.france_text),
                c.getString(R.string.dubai_text),
                c.getString(R.string.south_africa_text),
                c.getString(R.string.usa_text));

        String group = null;

        if (this.countryGroup != null) {
            group = this.countryGroup;
        } else if (this.country != null) {
            this.countryGroup = this.country;
            group = this.country;
        }
        if (group!=null) {

            for (String s : knownRegions) {
                if (group.equalsIgnoreCase(s)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Orders by countryGroup, then by courseName, using case-sensitive String order. Both fields
     * must be non-null on both meetings, or a NullPointerException is thrown.
     */
    @Override
    public int compare(Meeting lhs, Meeting rhs) {
        if (lhs.countryGroup.equals(rhs.countryGroup)) {
            return lhs.courseName.compareTo(rhs.courseName);
        } else {
            return lhs.countryGroup.compareTo(rhs.countryGroup);
        }
    }

    /**
     * Same order as compare. Because Comparable is raw, a non-Meeting argument throws
     * ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object another) {
        Meeting tmp = (Meeting) another;

        if (this.countryGroup.equals(tmp.countryGroup)) {
            return this.courseName.compareTo(tmp.courseName);
        } else {
            return this.countryGroup.compareTo(tmp.countryGroup);
        }
    }

    /**
     * Only a status equal to "Abandoned", ignoring case, counts; null gives false.
     */
    public boolean isAbandoned() {
        if (status != null) {
            return status.equalsIgnoreCase("Abandoned");
        }

        return false;
    }
}
