package standin;

/**
 * Stand-in for the bookmakers' betting services (not rebuilt): bet slips, validation, prices and placing bets.
 */
final class Betting {

    private Betting() {
    }

    static void register() {
    }
}
