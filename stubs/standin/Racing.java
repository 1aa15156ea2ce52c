package standin;

/**
 * Stand-in for the racecard feeds beyond the day's meetings and racecards (Feeds): odds, predictor, antepost and other markets.
 */
final class Racing {

    private Racing() {
    }

    static void register() {
        // The runners' prices: race ids are the day and the race's number, as in Feeds.
        StandIn.on("feeds.example", "/odds/\\d{3}/(\\d{8})(\\d+)\\.xml",
                r -> StandIn.xml(Feeds.fill(StandIn.data("feeds/odds/" + r.group(2) + ".xml"), Feeds.day(r.group(1)))));
    }
}
