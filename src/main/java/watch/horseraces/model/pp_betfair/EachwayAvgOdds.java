/*
 * Holds each-way average odds as true odds plus decimal display odds; nothing here assigns either,
 * so both may be null.
 */
package watch.horseraces.model.pp_betfair;

public class EachwayAvgOdds {

    private TrueOdds trueOdds;
    private DecimalDisplayOdds decimalDisplayOdds;

    public TrueOdds getTrueOdds() {
        return trueOdds;
    }

    public DecimalDisplayOdds getDecimalDisplayOdds() {
        return decimalDisplayOdds;
    }
}
