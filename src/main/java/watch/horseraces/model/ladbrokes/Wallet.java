/*
 * Wallet reply with available, withdrawable and total funds and the currency, plus the inherited
 * error fields.
 */
package watch.horseraces.model.ladbrokes;

public class Wallet extends APIError {

    public WalletDetails wallet;

    public class WalletDetails {

        public double availableFunds;
        public double withdrawableFunds;
        public double balance;
        public String currency;

    }
}
