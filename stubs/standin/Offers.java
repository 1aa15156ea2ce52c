package standin;

/**
 * Stand-in for the offers lists and pages: sign-up and trading offers, the offers gate and the disclaimer.
 */
final class Offers {

    private Offers() {
    }

    static void register() {
    }
}
