/*
 * Deposit reply holding a success flag and a list of error descriptions.
 */
package watch.horseraces.model.bet365;

import java.util.List;

public class DepositResponse {
    public List<Errors> Errors;
    public boolean DepositSuccessful;

    public class Errors {
        public String Description;
    }
}
