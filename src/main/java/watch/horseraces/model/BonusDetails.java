/*
 * Bonus figures attached to a balance; each boxed Double can be null when its value is absent.
 */
package watch.horseraces.model;

public class BonusDetails {

    private Double bonusAmount;
    private Double bonusCashAmount;
    private Double bonusWageringAmount;

    public Double getBonusAmount() {
        return bonusAmount;
    }

    public Double getBonusCashAmount() {
        return bonusCashAmount;
    }

    public Double getBonusWageringAmount() {
        return bonusWageringAmount;
    }
}
