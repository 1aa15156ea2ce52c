/*
 * Holds true odds in both decimal and fractional form; either object may be null.
 */
package watch.horseraces.model.pp_betfair;

public class TrueOdds {

    private DecimalOdds decimalOdds;
    private FractionalOdds fractionalOdds;

    public DecimalOdds getDecimalOdds() {
        return decimalOdds;
    }

    public FractionalOdds getFractionalOdds() {
        return fractionalOdds;
    }
}
