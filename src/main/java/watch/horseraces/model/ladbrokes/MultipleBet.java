/*
 * Request body holding exactly one bet with one leg and one part, numbered 1 by default. The
 * constructor sets the stake per line and the leg type. The selection key, leg sort code and promo
 * key stay null unless assigned afterwards.
 */
package watch.horseraces.model.ladbrokes;

import java.math.BigDecimal;

public class MultipleBet {

    public class BetSlip{
        /**
         * Holds one bet, not a list. Defaults give bet 1, type SGL, leg type W (E when each way).
         */
        public SingleBetItem bet = new SingleBetItem();
    }

    public class SingleBetItem {
        public int betNo = 1;
        public String betTypeCode = "SGL";
        public String legTypeCode = "W";
        public Leg leg = new Leg();
        public double stakePerLine;

        public String redeemPromoKey;
    }

    public class Leg {

        public int legNo = 1;
        public String legSortCode;
        public Part part = new Part();

    }

    public class Part {

        public int partNo = 1;
        public String selectionKey;

    }

    public BetSlip betslip = new BetSlip();

    public MultipleBet(BigDecimal finalBetSum, boolean isEachWay) {
        // The amount is converted to double, so any precision beyond what a double holds is lost;
        // for example, 2.50 becomes 2.5.
        this.betslip.bet.stakePerLine = finalBetSum.doubleValue();
        // E for each way and W otherwise; this overwrites the W default.
        this.betslip.bet.legTypeCode = isEachWay ? "E" : "W";
    }

}
