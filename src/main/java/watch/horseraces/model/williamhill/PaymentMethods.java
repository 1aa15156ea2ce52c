/*
 * Wraps the list of PaymentMethod entries from a wallet reply.
 */
package watch.horseraces.model.williamhill;

import java.util.List;

public class PaymentMethods {
	public List<PaymentMethod> paymentMethods;
	
}
