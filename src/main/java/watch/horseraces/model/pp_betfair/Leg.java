/*
 * Couples a leg's bet details with its win odds; both may be null.
 */
package watch.horseraces.model.pp_betfair;

public class Leg {

    private BetLeg betLeg;
    private WinOdds winOdds;

    public BetLeg getBetLeg() {
        return betLeg;
    }

    public WinOdds getWinOdds() {
        return winOdds;
    }
}
