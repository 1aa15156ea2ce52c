/*
 * Deposit request holding the amount and the card security code, both as strings.
 */
package watch.horseraces.model.bet365;

public class Deposit {
    public String Amount;
    public String CV2;
}
