/*
 * Holds an account balance as nested public objects, reached as whoAccounts.account, with every
 * amount and the currency code kept as strings.
 */
package watch.horseraces.model.williamhill;

public class Ballance {

	public BallanceAccount whoAccounts;

	public class BallanceDetails {
		public String availableFunds;
		public String balance;
		public String currencyCode;
		public String withdrawableFunds;
	}
	
	public class BallanceAccount {
		public BallanceDetails account;
	}
}
