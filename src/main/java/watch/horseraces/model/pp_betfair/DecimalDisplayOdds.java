/*
 * Holds one decimal odds value as a nullable Double.
 */
package watch.horseraces.model.pp_betfair;

public class DecimalDisplayOdds {

    private Double decimalOdds;

    public Double getDecimalOdds() {
        return decimalOdds;
    }
}
