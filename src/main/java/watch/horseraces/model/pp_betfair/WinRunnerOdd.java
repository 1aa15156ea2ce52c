/*
 * Pairs a runner with its odds, its Integer count of each-way places and its place fraction;
 * nothing here assigns these, so any of the four may be null.
 */
package watch.horseraces.model.pp_betfair;

public class WinRunnerOdd {

    private Runner runner;
    private Odds odds;
    private Integer eachwayPlaces;
    private PlaceFraction placeFraction;

    public Runner getRunner() {
        return runner;
    }

    public Odds getOdds() {
        return odds;
    }

    public Integer getEachwayPlaces() {
        return eachwayPlaces;
    }

    public PlaceFraction getPlaceFraction() {
        return placeFraction;
    }
}
