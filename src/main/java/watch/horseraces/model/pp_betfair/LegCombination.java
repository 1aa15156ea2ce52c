/*
 * Lists the runners of one leg combination with its leg type string; the list starts null, not
 * empty.
 */
package watch.horseraces.model.pp_betfair;

import java.util.List;

public class LegCombination {
    private List<Runner> runners = null;
    private String legType;

    public List<Runner> getRunners() {
        return runners;
    }

    public String getLegType() {
        return legType;
    }
}
