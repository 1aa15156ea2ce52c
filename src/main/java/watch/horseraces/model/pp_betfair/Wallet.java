/*
 * Holds one wallet's type string and Double amount, both possibly null.
 */
package watch.horseraces.model.pp_betfair;

public class Wallet {

    private String walletType;
    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public String getWalletType() {
        return walletType;
    }

}
