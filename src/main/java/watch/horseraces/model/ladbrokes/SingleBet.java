/*
 * Builds the request body for one single bet. The default object tree holds one bet, one leg and
 * one part. The constructor writes the stake, selection, price type, fraction and each-way flag
 * into that single path, and stamps the submit time on the slip.
 */
package watch.horseraces.model.ladbrokes;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleBet {

    public static class Part{
        public int partNo = 1;
        public String selectionKey;
        public String priceType;
        public String numPrice;
        public String denPrice;
    }

    public static class Leg {


        public int legNo = 1;
        /**
         * Fixed placeholder sent unchanged, while legSortCode stays null.
         */
        public String legSort = "--";

        public String legSortCode;
        public List<Part> part = Collections.singletonList(new Part());

    }

    public class SingleBetItem{
        public String betKey = "1";
        public double stakePerLine = 1;
        public String betType = "SGL";
        public String legType = "";
        public List<Leg> leg =  Collections.singletonList(new Leg());
    }

    public class Bets{
        public List<SingleBetItem> bet = Collections.singletonList(new SingleBetItem());
    }

    public class BetSlip{
        public String submittedAt;

        public Bets bets = new Bets();
    }

    public BetSlip betslip = new BetSlip();

    public SingleBet(Double stake, boolean eachWay, String selectedId, String choosedPriceType, String numPrice, String denPrice) {
        // Each list is a singletonList, so get(0) always exists; the lists cannot grow, but their
        // single elements can be changed.
        this.betslip.bets.bet.get(0).stakePerLine = stake;

        this.betslip.bets.bet.get(0).leg.get(0).part.get(0).selectionKey = selectedId;
        this.betslip.bets.bet.get(0).leg.get(0).part.get(0).priceType = choosedPriceType;


        // E for each way and W otherwise, replacing the empty default.
        this.betslip.bets.bet.get(0).legType = (eachWay) ? "E" : "W";


        final Date currentTime = new Date();
        // Formats the local time in the default zone with no zone offset and no milliseconds; a
        // new formatter is made on each call.
        final SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        this.betslip.submittedAt  = sdf.format(currentTime);

        // Numerator and denominator are stored as given, with no check that they match the price
        // type.
        this.betslip.bets.bet.get(0).leg.get(0).part.get(0).denPrice = denPrice;
        this.betslip.bets.bet.get(0).leg.get(0).part.get(0).numPrice = numPrice;

    }
}
