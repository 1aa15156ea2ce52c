/*
 * Holds one decimal odds value as a nullable Double, nested inside TrueOdds.
 */
package watch.horseraces.model.pp_betfair;

public class DecimalOdds {

    private Double decimalOdds;

    public Double getDecimalOdds() {
        return decimalOdds;
    }
}
