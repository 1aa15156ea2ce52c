// Stand-in for the racecard feeds beyond the day's racecards: odds, predictor, foreign, antepost, markets.
package standin;

import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.util.StringJoiner;

/**
 * Stand-in for the racecard feeds beyond the day's meetings and racecards (Feeds): odds, predictor,
 * the foreign meetings shown with the UK ones, antepost races and other markets.
 */
final class Racing {

    /** Antepost races are the races of this many days ahead. */
    private static final int ANTEPOST_DAYS = 7;
    /** The foreign meetings listed are those of today and the next days, as far as this. */
    private static final int FOREIGN_DAYS = 14;

    private Racing() {
    }

    static void register() {
        // The runners' prices: race ids are the day and the race's number, as in Feeds.
        StandIn.on("feeds.example", "/odds/\\d{3}/(\\d{8})(\\d+)\\.xml",
                r -> StandIn.xml(Feeds.fill(StandIn.data("feeds/odds/" + r.group(2) + ".xml"), Feeds.day(r.group(1)))));
        StandIn.on("feeds.example", "/predictor/\\d{3}/(\\d{8})(\\d+)\\.xml",
                r -> day("feeds/predictor/" + r.group(2) + ".xml", Feeds.day(r.group(1)), false));
        // foreignraces.json lists one day's foreign meeting ids: the answer lists them for each day.
        StandIn.on("feeds.example", "/foreignraces\\.json", r -> {
            String template = StandIn.data("feeds.example/foreignraces.json");
            StringJoiner ids = new StringJoiner(",");
            for (int d = 0; d <= FOREIGN_DAYS; d++) {
                String day = Feeds.fill(template, LocalDate.now(Feeds.LONDON).plusDays(d));
                ids.add(day.substring(day.indexOf('[') + 1, day.lastIndexOf(']')));
            }
            return StandIn.json("{\"meetings\":[" + ids + "]}");
        });
        StandIn.on("webapi.example", "/api/Antepost",
                r -> day("feeds/antepost.json", LocalDate.now(Feeds.LONDON).plusDays(ANTEPOST_DAYS), true));
        StandIn.on("webapi.example", "/api/OtherMarkets/(\\d{8})(\\d+)",
                r -> day("feeds/othermarkets/" + r.group(2) + ".json", Feeds.day(r.group(1)), true));
        StandIn.on("webapi.example", "/api/OtherMarkets/(\\d{8})(\\d+)/([\\w.-]+)",
                r -> day("feeds/othermarkets/" + r.group(2) + "/" + r.group(3), Feeds.day(r.group(1)), true));
    }

    /** The data file filled in for day, or 404 when the race has none. */
    private static StandIn.Answer day(String name, LocalDate day, boolean json) throws Exception {
        try {
            String body = Feeds.fill(StandIn.data(name), day);
            return json ? StandIn.json(body) : StandIn.xml(body);
        } catch (NoSuchFileException e) {
            return StandIn.text(404, "stand-in: no " + name + "\n");
        }
    }
}
