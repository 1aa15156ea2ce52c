/*
 * Reply to placing a bet: a list of placed bets, each with a receipt, time, acceptance status,
 * price, stake, payout and line count.
 */
package watch.horseraces.model.ladbrokes;

import java.util.List;

public class PlaceBetResponse {

    public PlacesBetslip betslip;

    /**
     * Success means the first bet has a non-null receipt. Any null level or an empty list gives
     * false. Later bets in the list are not checked.
     */
    public boolean isSuccess() {
        return betslip != null
                && betslip.bets != null
                && betslip.bets.bet != null
                && !betslip.bets.bet.isEmpty()
                && betslip.bets.bet.get(0).betReceipt != null;
    }

    public class PlacesBetslip {
        public PlacedSingleBet bets;
    }

    public class PlacedSingleBet {

        public List<Bet> bet = null;
    }


    public class Bet {

        public String betReceipt = "";
        public String betPlacedDateTime;
        public String acceptanceStatus;
        public int selectionKey;
        public int numPrice;
        public int denPrice;
        public double totalBetStake;
        public double potentialPayout;
        public String betKey;
        public int betNo;
        public int numLines;
    }
}
