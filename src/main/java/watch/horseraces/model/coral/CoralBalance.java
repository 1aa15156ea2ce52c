/*
 * Binds the nested wallet-balance reply with Gson, so reading the amount takes
 * getBalances().getBalance().getAmount(). A level missing from the JSON leaves its field null, so
 * each step of that chain may need a null check before the next.
 */
package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to GET /v1/wallet/balance: {"balances":{"balance":{"amount":"12.50","currencyCode":"GBP"}}}.
 * The amount stays a string; callers parse it.
 */
public class CoralBalance {

    @Expose
    @SerializedName("balances")
    private Balances balances;

    public Balances getBalances() {
        return balances;
    }

    public static class Balances {

        @Expose
        @SerializedName("balance")
        private Balance balance;

        public Balance getBalance() {
            return balance;
        }
    }

    /**
     * Amount and currency code of the one balance the reply holds. Both are strings exactly as the
     * JSON gives them.
     */
    public static class Balance {

        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("currencyCode")
        private String currencyCode;

        public String getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }
    }
}
