/*
 * Pairs a leg's list of bet runners with a leg type string; both stay null unless filled
 * reflectively.
 */
package watch.horseraces.model.pp_betfair;

import java.util.List;

public class BetLeg {

    private List<BetRunner> betRunners = null;
    private String legType;

    public List<BetRunner> getBetRunners() {
        return betRunners;
    }

    public String getLegType() {
        return legType;
    }
}
