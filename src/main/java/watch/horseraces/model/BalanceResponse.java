/*
 * Balance data holding the main wallet amount, currency code and nested bonus details; the boxed
 * Double can be null.
 */
package watch.horseraces.model;

public class BalanceResponse {

    private Double mainWalletAmount;
    private String currencyCode;
    private BonusDetails bonusDetails;

    public Double getMainWalletAmount() {
        return mainWalletAmount;
    }

    public BonusDetails getBonusDetails() {
        return bonusDetails;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
