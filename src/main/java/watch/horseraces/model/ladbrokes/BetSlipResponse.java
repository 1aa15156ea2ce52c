/*
 * Reply to a bet slip request: either an error code or, for each bet key, the bet types it can
 * take, with their minimum and maximum stake and their number of lines.
 */
package watch.horseraces.model.ladbrokes;

import java.util.List;

public class BetSlipResponse {

    public class ApiError {
        public String errorCode;
    }

    public ApiError apiError;

    public BetSlipResponseBody betslip;

    public class BetSlipResponseBody {

        public Bets bets;

    }

    public class Bets {

        public List<Bet> bet = null;

    }

    public class Bet {

        public int betKey;
        public List<EligibleBetType> eligibleBetType = null;

    }

    public class EligibleBetType {

        public String betType;
        public double betMinStake;
        public double betMaxStake;
        public int noOfLines;

    }

}
