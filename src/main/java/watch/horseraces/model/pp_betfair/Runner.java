/*
 * Identifies a runner by a market id string and an Integer selection id.
 */
package watch.horseraces.model.pp_betfair;

public class Runner {

    private String marketId;
    private Integer selectionId;

    public String getMarketId() {
        return marketId;
    }

    public Integer getSelectionId() {
        return selectionId;
    }
}
