/*
 * Holds win average odds as true odds plus decimal display odds; both may be null.
 */
package watch.horseraces.model.pp_betfair;

public class WinAvgOdds {

    private TrueOdds trueOdds;
    private DecimalDisplayOdds decimalDisplayOdds;

    public TrueOdds getTrueOdds() {
        return trueOdds;
    }

    public DecimalDisplayOdds getDecimalDisplayOdds() {
        return decimalDisplayOdds;
    }
}
