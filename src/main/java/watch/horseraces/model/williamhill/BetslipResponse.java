/*
 * Wraps the list of Bet objects returned for a betslip request.
 */
package watch.horseraces.model.williamhill;

import java.util.List;

public class BetslipResponse {
	public List<Bet> betslips;
}
