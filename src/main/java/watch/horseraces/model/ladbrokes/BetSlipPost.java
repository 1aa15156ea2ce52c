/*
 * Wraps a fresh BetSlip under a betslip field for posting.
 */
package watch.horseraces.model.ladbrokes;

public class BetSlipPost {
    public BetSlip betslip = new BetSlip();
}
