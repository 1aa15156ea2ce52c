/*
 * Holds win odds in three forms, true, decimal display and fractional display, each a separate
 * object that stays null unless filled reflectively.
 */
package watch.horseraces.model.pp_betfair;

public class WinOdds {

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
