/*
 * Collects antepost race cards that share a course and a calendar day, and formats that day for
 * display. AntepostResponse creates a group per new course/day pair, adds matching cards to it,
 * and uses thisRaceMatchesMe to test membership.
 */
package watch.horseraces.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.android.util.DateUtils;

public class AntepostRaceGroup {

    private final static String TAG = AntepostRaceGroup.class.getName();
    private final static String DAY_FORMAT = "EEE d MMMM yyyy";

    private List<AntepostRacecard> antepostRaces = new ArrayList<>();
    private String course;
    private Date day;

    public List<AntepostRacecard> getAntepostRaces() {
        return antepostRaces;
    }

    public String getCourse() {
        return course;
    }

    public Date getDay() {
        return day;
    }

    /**
     * Course names are compared case-insensitively, and days with DateUtils.isSameDay. Course and
     * day stay null until addRace has run, so call addRace first.
     */
    public boolean thisRaceMatchesMe(AntepostRacecard anotherRaceCard) {
        return anotherRaceCard.getCoursename().toLowerCase().equals(course.toLowerCase()) && DateUtils.isSameDay(anotherRaceCard.getParsedMeetingDate(), day);
    }

    /**
     * Each added card overwrites day and course; this stays consistent only because callers add
     * cards that already matched the group.
     */
    public void addRace(AntepostRacecard readyRaceCard) {
        day = readyRaceCard.getParsedMeetingDate();
        course = readyRaceCard.getCoursename();
        if( antepostRaces!=null ){
            antepostRaces.add(readyRaceCard);
        }
    }

    /**
     * A meeting on 23 May 2015 formats as "Sat 23 May 2015", with UK locale names.
     */
    public String getFormattedDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(DAY_FORMAT, Locale.UK);
        return formatter.format(day);
    }
}
