// Stand-in for the offers lists and pages: sign-up and trading offers, the offers gate, the disclaimer.
package standin;

import java.time.LocalDate;

/**
 * Stand-in for the offers lists and pages: sign-up and trading offers, the offers gate and the disclaimer.
 * The gate (static.cdn-host.example) and the disclaimer (static.streamvendor.example) are plain data files;
 * the offers lists are stubs/data/offers/&lt;SignUp|Trading&gt;.json with their active and expiry dates
 * filled in relative to now (Feeds' {AT±m} tokens), so that active offers stay active and expired ones expired.
 * The offers' own pages (the banner's and the lists' links) are plain pages naming the offer.
 */
final class Offers {

    private Offers() {
    }

    static void register() {
        StandIn.on("webapi.example", "/api/Offers/(SignUp|Trading)",
                r -> StandIn.json(Feeds.fill(StandIn.data("offers/" + r.group(1) + ".json"), LocalDate.now(Feeds.LONDON))));
        StandIn.on("www.raceapp.example", "/offers/(\\w+)", r -> new StandIn.Answer(200, "text/html; charset=utf-8",
                "<html><head><title>Offers: " + r.group(1) + "</title></head><body><h1>Offers: " + r.group(1)
                        + "</h1><p>18+. T&amp;Cs apply.</p></body></html>"));
    }
}
