/*
 * Wraps the list of ResultBet entries that make up a bet history reply.
 */
package watch.horseraces.model.williamhill;

import java.util.List;

public class BetHistory {
    public List<ResultBet> bets;
}
