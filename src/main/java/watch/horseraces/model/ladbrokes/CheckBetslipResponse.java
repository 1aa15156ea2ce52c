/*
 * Bet slip check reply that adds a list of bet receipts to the shared error fields.
 */
package watch.horseraces.model.ladbrokes;

import java.util.List;

public class CheckBetslipResponse extends APIError {
    public CheckResponse betslip;

    public class CheckResponse {
        public Bets bets;
    }

    public class Bets {
        public List<CheckBet> bet;
    }

    public class CheckBet {
        public String betReceipt = "";
    }
}
