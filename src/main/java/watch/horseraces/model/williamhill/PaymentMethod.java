/*
 * Describes one stored payment method by id and type, with its card details and deposit limits,
 * all held as strings.
 */
package watch.horseraces.model.williamhill;

public class PaymentMethod {
	public class Card {
		public String country;
		public String expiryDate;
		public String issueDate;
		public String number;
		public String scheme;
	}

	public class Limits {
		public String maxDeposit;
		public String minDeposit;
	}

	public String id;
	public Limits limits;
	public String type;
	public Card card;
}
