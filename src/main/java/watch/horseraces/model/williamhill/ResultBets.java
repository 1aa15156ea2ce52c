/*
 * Wraps the list of ResultBet entries held in the public bet field.
 */
package watch.horseraces.model.williamhill;

import java.util.List;

public class ResultBets {

	public List<ResultBet> bet;
}
