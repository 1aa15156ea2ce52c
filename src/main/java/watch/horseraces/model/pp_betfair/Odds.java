/*
 * Holds one price in three forms, true, decimal display and fractional display odds, each a
 * separate object that may be null.
 */
package watch.horseraces.model.pp_betfair;

public class Odds {

    private TrueOdds trueOdds;
    private DecimalDisplayOdds decimalDisplayOdds;
    private FractionalDisplayOdds fractionalDisplayOdds;

    public TrueOdds getTrueOdds() {
        return trueOdds;
    }

    public DecimalDisplayOdds getDecimalDisplayOdds() {
        return decimalDisplayOdds;
    }

    public FractionalDisplayOdds getFractionalDisplayOdds() {
        return fractionalDisplayOdds;
    }
}
