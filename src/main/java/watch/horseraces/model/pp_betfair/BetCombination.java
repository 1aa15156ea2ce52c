/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package watch.horseraces.model.pp_betfair;

public class BetCombination {

    public BetCombination() {

    }
}
