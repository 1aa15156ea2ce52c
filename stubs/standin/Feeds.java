// Stand-in for the racing feeds and the app's own API: data files with today's dates filled in.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the racing feeds and the app's own API (startups.example, feeds.example,
 * webapi.example, videos.example): the answers are the data files in stubs/data, with the dates
 * and times in them filled in for the day the request names, so that today's meetings are today's.
 *
 * <p>Days before today are served from stubs/data/feeds/results/ (meetings that have run, with
 * their finishers), today and later days from stubs/data/feeds/.
 *
 * <p>Tokens in a data file: {DATE} = the day as yyyyMMdd, {DAY} = yyyy-MM-dd, {AT+m} / {AT-m} =
 * that day at the current London hour plus or minus m minutes (yyyy-MM-ddTHH:mm:ss, London time),
 * {HM+m} / {HM-m} = the same as HH:mm.
 */
final class Feeds {

    static final ZoneId LONDON = ZoneId.of("Europe/London");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern TOKEN = Pattern.compile("\\{(DATE|DAY|AT|HM)([+-]\\d+)?}");

    private Feeds() {
    }

    static void register() {
        StandIn.on("feeds.example", "/fixtures/(\\d{8})\\.xml",
                r -> StandIn.xml(fill(StandIn.data(dir(r.group(1)) + "fixtures.xml"), day(r.group(1)))));
        // Race ids are the day (yyyyMMdd) and the race's number on it: 2026121701.
        StandIn.on("feeds.example", "/racecards/\\d{3}/(\\d{8})(\\d+)\\.xml",
                r -> StandIn.xml(fill(StandIn.data(dir(r.group(1)) + "racecards/" + r.group(2) + ".xml"), day(r.group(1)))));
        StandIn.on("webapi.example", "/api/Promotions",
                r -> StandIn.xml(fill(StandIn.data("feeds/promotions.xml"), LocalDate.now(LONDON))));
    }

    /** Past days have run: their meetings and racecards carry the results. */
    static String dir(String yyyyMMdd) {
        return day(yyyyMMdd).isBefore(LocalDate.now(LONDON)) ? "feeds/results/" : "feeds/";
    }

    static LocalDate day(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, DATE);
    }

    /** The data file with its date and time tokens filled in for day. */
    static String fill(String template, LocalDate day) {
        LocalDateTime base = day.atTime(LocalDateTime.now(LONDON).toLocalTime().truncatedTo(ChronoUnit.HOURS));
        Matcher m = TOKEN.matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDateTime at = base.plusMinutes(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
            String value;
            switch (m.group(1)) {
                case "DATE":
                    value = day.format(DATE);
                    break;
                case "DAY":
                    value = day.toString();
                    break;
                case "AT":
                    value = at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
                    break;
                default:
                    value = at.format(DateTimeFormatter.ofPattern("HH:mm"));
            }
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString();
    }
}
