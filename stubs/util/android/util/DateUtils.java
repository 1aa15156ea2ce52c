// Stand-in for the private util.android library: parsing the feeds' ISO-8601/Atom dates, and the
// day arithmetic and display formats the app calls. Days and unzoned formats use the device zone.
package util.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    public static final TimeZone TZ_LONDON = TimeZone.getTimeZone("Europe/London");
    public static final TimeZone TZ_UTC = TimeZone.getTimeZone("UTC");

    // yyyy-MM-dd, then optionally 'T'HH:mm[:ss[.fraction]], then optionally Z or +hh[:mm]
    private static final Pattern ATOM = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?"
                    + "(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    public static Date parseAtomDate(String text) {
        return parseAtomDate(text, TimeZone.getDefault());
    }

    /**
     * Reads e.g. "2026-12-17T14:30:00", "2026-12-17T14:30:00.123+01:00" or "2026-12-17T13:30:00Z".
     * A zone in the text wins; without one the time is read in zone. Anything else (null too)
     * throws IllegalArgumentException.
     */
    public static Date parseAtomDate(String text, TimeZone zone) {
        Matcher m = text == null ? null : ATOM.matcher(text.trim());
        if (m == null || !m.matches()) {
            throw new IllegalArgumentException("Not an Atom date: " + text);
        }
        String offset = m.group(8);
        if (offset != null) {
            zone = offset.equals("Z") ? TZ_UTC : TimeZone.getTimeZone("GMT" + offset.substring(0, 3)
                    + ":" + (offset.length() > 3 ? offset.substring(offset.length() - 2) : "00"));
        }
        Calendar c = Calendar.getInstance(zone);
        c.setLenient(false);
        c.clear();
        c.set(num(m.group(1)), num(m.group(2)) - 1, num(m.group(3)), num(m.group(4)), num(m.group(5)), num(m.group(6)));
        String fraction = m.group(7) == null ? "0" : (m.group(7) + "00").substring(0, 3);
        c.set(Calendar.MILLISECOND, num(fraction));
        try {
            return c.getTime();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Not a valid date: " + text, e);
        }
    }

    private static int num(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    public static String formatTime(Date date, int dateFormatStyle) {
        return formatTime(date, dateFormatStyle, TimeZone.getDefault());
    }

    /** 24-hour time as race times are shown: "14:30" for SHORT and MEDIUM, "14:30:00" for LONG and FULL. */
    public static String formatTime(Date date, int dateFormatStyle, TimeZone zone) {
        return format(dateFormatStyle >= DateFormat.MEDIUM ? "HH:mm" : "HH:mm:ss", date, zone);
    }

    /** e.g. "17 December 2026". */
    public static String formatLongDate(Date date) {
        return format("d MMMM yyyy", date, TimeZone.getDefault());
    }

    /** The day's name, e.g. "Thursday". */
    public static String formatDateName(Date date) {
        return format("EEEE", date, TimeZone.getDefault());
    }

    private static String format(String pattern, Date date, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.UK);
        f.setTimeZone(zone);
        return f.format(date);
    }

    /** Midnight at the start of today. */
    public static Date getToday() {
        return getDatePlus(new Date(), 0);
    }

    public static Date getTodayPlus(int days) {
        return getDatePlus(new Date(), days);
    }

    /** Midnight at the start of the day that lies days after date's day (days may be negative). */
    public static Date getDatePlus(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isTomorrow(Date date) {
        return isSameDay(date, getTodayPlus(1));
    }

    /** Both on the same calendar day; false if either is null. */
    public static boolean isSameDay(Date a, Date b) {
        return a != null && b != null && getDatePlus(a, 0).equals(getDatePlus(b, 0));
    }

    /** The ordinal suffix of a day or position: "st", "nd", "rd", or "th" (11th-13th too). */
    public static String getDaySuffix(int n) {
        int lastTwo = Math.abs(n) % 100;
        if (lastTwo >= 11 && lastTwo <= 13) return "th";
        switch (lastTwo % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    /** The whole hour nearest to date (half past rounds up); with roundUp, the whole hour at or after it. */
    public static Date toNearestWholeHour(Date date, boolean roundUp) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        boolean past = c.get(Calendar.MINUTE) > 0 || c.get(Calendar.SECOND) > 0 || c.get(Calendar.MILLISECOND) > 0;
        boolean up = roundUp ? past : c.get(Calendar.MINUTE) >= 30;
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (up) c.add(Calendar.HOUR_OF_DAY, 1);
        return c.getTime();
    }
}
