/*
 * Holds the place terms as an Integer numerator and denominator, either possibly null.
 */
package watch.horseraces.model.pp_betfair;

public class PlaceFraction {

    private Integer numerator;
    private Integer denominator;

    public Integer getNumerator() {
        return numerator;
    }

    public Integer getDenominator() {
        return denominator;
    }

}
