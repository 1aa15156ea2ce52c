/*
 * Holds an error reply: a status code, error code and description, plus an optional list of
 * per-bet failures, each carrying its key, bet number, failure code and reason, and the allowed
 * minimum and maximum stake.
 */
package watch.horseraces.model.ladbrokes;

import java.util.List;

public class APIError {

    public APIErrorDetail apiError;

    public class APIErrorDetail {

        public int responseStatusCode;
        public String errorCode;
        public String errorDescription;
        public FailureResponseObject failureResponseObject;

    }


    public class BetFailures {

        public String betFailureKey;
        public String betNo;
        public String betFailureCode;
        public String betFailureReason;
        public String betFailureDebug;
        public String betMaxStake;
        public String betMinStake;

    }


    public class FailureResponseObject {

        public List<BetFailures> betFailures = null;

    }
}
