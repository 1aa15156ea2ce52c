package watch.horseraces.model.pp_betfair;

/**
 * Same shape as FractionalOdds; either part may be null, and a zero denominator is not excluded.
 */
public class FractionalDisplayOdds {

    private Integer numerator;
    private Integer denominator;

    public Integer getNumerator() {
        return numerator;
    }

    public Integer getDenominator() {
        return denominator;
    }
}
