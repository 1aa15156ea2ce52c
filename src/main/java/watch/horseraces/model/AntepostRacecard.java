/*
 * Gson model for one antepost race, with text fields mapped from JSON keys and helpers that parse
 * its date, time and horse count. AntepostResponse filters these cards on mobile odds and horse
 * count, and AntepostRaceGroup groups them by course and the parsed meeting date.
 */
package watch.horseraces.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AntepostRacecard {

	private final static String TAG = AntepostRacecard.class.getName();
	/**
	 * Matches timestamps such as 2015-05-23T13:40:00, with no time zone part.
	 */
	private final static String DATE_PARSER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private final static String TIME_FORMAT = "HH:mm";

	@SerializedName("raceid")
	private String raceid;

	@SerializedName("coursename")
	private String coursename;

	@SerializedName("meetingid")
	private String meetingid;

	@SerializedName("meetingdate")
	private String meetingdate;

	@SerializedName("ranking")
	private String ranking;

	@SerializedName("title")
	private String title;

	@SerializedName("scheduledtime")
	private String scheduledtime;//like 2015-05-23T13:40:00

	@SerializedName("hasodds")
	private String hasodds;
	
	/**
	 * A primitive field, so it stays false when the key is absent.
	 */
	@SerializedName("mobile_odds_available")
	private boolean mobileOddsAvailable;
	
	/**
	 * Kept as text and converted to a number only in getHorseCount.
	 */
	@SerializedName("horsecount")
	private String horseCount;

	public String getRaceid() {
		return raceid;
	}

	public void setRaceid(String raceid) {
		this.raceid = raceid;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getMeetingid() {
		return meetingid;
	}

	public void setMeetingid(String meetingid) {
		this.meetingid = meetingid;
	}

	public String getMeetingdate() {
		return meetingdate;
	}

	public void setMeetingdate(String meetingdate) {
		this.meetingdate = meetingdate;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getScheduledtime() {
		return scheduledtime;
	}

	public void setScheduledtime(String scheduledtime) {
		this.scheduledtime = scheduledtime;
	}

	public String getHasodds() {
		return hasodds;
	}

	public void setHasodds(String hasodds) {
		this.hasodds = hasodds;
	}

	/**
	 * A ParseException is logged and replaced by the current time, so a card with a malformed date
	 * groups under today.
	 */
	public Date getParsedMeetingDate() {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_PARSER_FORMAT, Locale.ENGLISH);
		Date parsedDate = null;
		try {
			parsedDate = formatter.parse(meetingdate);
		} catch (ParseException e) {
			Log.d(TAG, e.getMessage());
			parsedDate = new Date();
		}
		return parsedDate;
	}

	public boolean isMobileOddsAvailable() {
		return mobileOddsAvailable;
	}

	public void setMobileOddsAvailable(boolean mobileOddsAvailable) {
		this.mobileOddsAvailable = mobileOddsAvailable;
	}

	/**
	 * A null or empty value gives 0; non-numeric text such as "n/a" makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int getHorseCount() {
		return TextUtils.isEmpty(horseCount) ? 0 : Integer.valueOf(horseCount);
	}

	public void setHorseCount(String horseCount) {
		this.horseCount = horseCount;
	}

	/**
	 * Re-parses the scheduled time on each call, so 2015-05-23T13:40:00 becomes "13:40";
	 * unparseable input gives an empty string.
	 */
	public String getFormattedTime() {
		SimpleDateFormat parserSDF = new SimpleDateFormat(DATE_PARSER_FORMAT, Locale.ENGLISH);
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.UK);
		try {
			return sdf.format(parserSDF.parse(scheduledtime));
		} catch (ParseException e) {
			Log.d(TAG, e.getMessage());
			return "";
		}
	}
}
