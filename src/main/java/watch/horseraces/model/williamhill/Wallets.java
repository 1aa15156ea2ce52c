/*
 * Wraps the wallet's PaymentMethods under the whoWallets field.
 */
package watch.horseraces.model.williamhill;

public class Wallets {
	public PaymentMethods whoWallets;
}
