/*
 * One payment method: its type, display text, minimum and maximum deposit amounts, and any error
 * descriptions.
 */
package watch.horseraces.model.bet365;

import java.util.List;

public class Paymentmethod {
    public String PaymentMethodType;
    public List<Errors> Errors;
    public String DisplayText;
    public float MinDepositAmount;
    public float MaxDepositAmount;

    public class Errors {
        public String Description;
    }
}
