package standin;

/**
 * Stand-in for the William Hill, Paddy Power and Betfair betting services (not rebuilt): bet slips,
 * implied prices, placing bets, balances, free bets and log-out.
 */
final class Sportsbooks {

    private Sportsbooks() {
    }

    static void register() {
    }
}
