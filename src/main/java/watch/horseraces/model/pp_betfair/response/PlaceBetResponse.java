/*
 * Holds a bet-placement reply: per-bet results, a dry-run flag, a result code and runner odds,
 * plus the first runner's fractional odds as text. The string constants are result code values
 * that callers can compare with getResultCode.
 */
package watch.horseraces.model.pp_betfair.response;

import java.util.ArrayList;
import java.util.List;

import watch.horseraces.model.pp_betfair.FractionalOdds;
import watch.horseraces.model.pp_betfair.Odds;
import watch.horseraces.model.pp_betfair.Result;
import watch.horseraces.model.pp_betfair.TrueOdds;
import watch.horseraces.model.pp_betfair.WinRunnerOdd;

public class PlaceBetResponse {
    /**
     * Known result code values; nothing in this class compares against them.
     */
    public static final String INSUFFICIENT_FUNDS = "INSUFFICIENT_FUNDS";
    public static final String SUCCESS = "SUCCESS";
    public static final String STAKE_ABOVE_MAXIMUM_ALLOWED = "STAKE_ABOVE_MAXIMUM_ALLOWED";
    public static final String STAKE_BELOW_MINIMUM_ALLOWED = "STAKE_BELOW_MINIMUM_ALLOWED";
    public static final String BET_PLACEMENT_FAILURE = "BET_PLACEMENT_FAILURE";

    /**
     * Unlike winRunnerOdds this starts as null, so callers of getResult must handle null.
     */
    private List<Result> result = null;
    private Boolean dryRun;
    private String resultCode;
    private List<WinRunnerOdd> winRunnerOdds = new ArrayList<>();

    public List<Result> getResult() {
        return result;
    }

    public Boolean getDryRun() {
        return dryRun;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Same null-guarded walk as the imply reply. The first runner's fractional odds become
     * "numerator/denominator", and an empty list or any missing link yields "0/0".
     */
    public String getOddsAsText() {
        int numerator = 0;
        int denominator = 0;
        if (!winRunnerOdds.isEmpty()) {
            WinRunnerOdd winRunnerOdd = winRunnerOdds.get(0);
            if (winRunnerOdd != null) {
                Odds odds = winRunnerOdd.getOdds();
                TrueOdds trueOdds = odds != null ? odds.getTrueOdds() : null;
                if (trueOdds != null) {
                    FractionalOdds fractionalOdds = trueOdds.getFractionalOdds();
                    if (fractionalOdds != null) {
                        denominator = fractionalOdds.getDenominator();
                        numerator = fractionalOdds.getNumerator();
                    }
                }
            }
        }
        return numerator + "/" + denominator;
    }

}
