/*
 * Holds odds as separate Integer numerator and denominator; either may be null.
 */
package watch.horseraces.model.pp_betfair;

public class FractionalOdds {

    private Integer numerator;
    private Integer denominator;

    public Integer getNumerator() {
        return numerator;
    }

    public Integer getDenominator() {
        return denominator;
    }

}
