package standin;

/**
 * Stand-in for the racecard feeds beyond the day's meetings and racecards (Feeds): odds, predictor, antepost and other markets.
 */
final class Racing {

    private Racing() {
    }

    static void register() {
    }
}
