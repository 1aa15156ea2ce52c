// Stand-in for the horse-form feed: a horse's form with its past races on earlier days.
package standin;

import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the horse-form feed: a horse's form per horse id (Startup.urlHorse,
 * /horses/{id minus its first 4 chars}/{id}.xml), from stubs/data/feeds/horses/{id}.xml. Besides
 * Feeds' tokens a form file may name earlier days: {DATE-nd} / {DAY-nd} = n days before today,
 * so that its past races are races the results feed serves. The days' results themselves (past
 * fixtures and racecards) are served by Feeds from stubs/data/feeds/results/.
 */
final class Results {

    private static final Pattern DAYS_AGO = Pattern.compile("\\{(DATE|DAY)-(\\d+)d}");

    private Results() {
    }

    static void register() {
        StandIn.on("feeds.example", "/horses/(\\d+)/(\\d{4}\\1)\\.xml", r -> {
            try {
                return StandIn.xml(Feeds.fill(daysAgo(StandIn.data("feeds/horses/" + r.group(2) + ".xml")),
                        LocalDate.now(Feeds.LONDON)));
            } catch (NoSuchFileException e) {
                return StandIn.text(404, "stand-in: no form for horse " + r.group(2) + "\n");
            }
        });
    }

    private static String daysAgo(String template) {
        Matcher m = DAYS_AGO.matcher(template);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate day = LocalDate.now(Feeds.LONDON).minusDays(Integer.parseInt(m.group(2)));
            m.appendReplacement(out, m.group(1).equals("DATE")
                    ? day.format(DateTimeFormatter.BASIC_ISO_DATE) : day.toString());
        }
        m.appendTail(out);
        return out.toString();
    }
}
