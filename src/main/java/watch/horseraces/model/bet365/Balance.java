package watch.horseraces.model.bet365;

public class Balance {
	/**
	 * FreeBets in the sample has no field, so it is ignored when parsed.
	 */
	public String CurrencyCode;
	public double Total;

	/*
	 * {
	 * "CurrencyCode": "GBP", 
	 * "FreeBets": 0.00, 
	 * "Total": 104.65
	 * }
	 */
}
