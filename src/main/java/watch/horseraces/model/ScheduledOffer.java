/*
 * Adds start and end times, stored as text, to an Offer and parses them into Date objects each
 * time they are requested.
 */
package watch.horseraces.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScheduledOffer
        extends Offer {

    private static final String LOGTAG = ScheduledOffer.class.getName();

    /**
     * One formatter is shared by every instance and parses in the English locale and the default
     * time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    public ScheduledOffer() {}

    /**
     * Parses startTime on each call; text not matching the pattern, such as "12:30" alone, is
     * logged and gives null.
     */
    public Date getStartTime() {
        try {
            return dateFormatter.parse(startTime);
        } catch (ParseException e) {
            Log.e(LOGTAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same as getStartTime, for endTime.
     */
    public Date getEndTime() {
        try {
            return dateFormatter.parse(endTime);
        } catch (ParseException e) {
            Log.e(LOGTAG, e.getMessage());
        }
        return null;
    }
}
