/*
 * Holds a bet-imply reply with a result code and a list of runner odds, and renders the first
 * runner's fractional odds as text.
 */
package watch.horseraces.model.pp_betfair.response;

import java.util.ArrayList;
import java.util.List;

import watch.horseraces.model.pp_betfair.FractionalOdds;
import watch.horseraces.model.pp_betfair.Odds;
import watch.horseraces.model.pp_betfair.TrueOdds;
import watch.horseraces.model.pp_betfair.WinRunnerOdd;

public class ImplyBetsResponse {
    private String resultCode;
    /**
     * Initialised to an empty list; getOddsAsText reads it without a null check.
     */
    private List<WinRunnerOdd> winRunnerOdds = new ArrayList<>();

    public String getResultCode() {
        return resultCode;
    }

    public List<WinRunnerOdd> getWinRunnerOdds() {
        return winRunnerOdds;
    }

    /**
     * Walks first runner, odds, true odds and fractional odds in turn, stopping at the first null.
     * An empty list or any missing link leaves both parts at zero and gives "0/0". Numerator 5 and
     * denominator 2 give "5/2".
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
