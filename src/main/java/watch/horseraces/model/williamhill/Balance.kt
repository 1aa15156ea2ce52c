/*
 * Carries an account's currency and fund amounts, with an inherited error list.
 */
package watch.horseraces.model.williamhill

data class Balance(
        var currencyCode: String?,
        var balance: Double?,
        var availableFunds: Double?,
        var withdrawableFunds: Double?
) : Errors<Errors.Error>()
