/*
 * Gives response models a nullable error list of type T, with helpers to test for errors and read
 * the first one.
 */
package watch.horseraces.model.williamhill

open class Errors<T : Errors.Error> {

    var errors: List<T>? = null

    open class Error {
        var code: Int? = null
        var message: String? = null
        var field: String? = null
    }

    class BetError : Error() {
        var solution: Solution? = null

        /**
         * Being inner, each Solution needs an enclosing BetError instance to be created.
         */
        inner class Solution {
            var betNum: String? = null
            var selectionId: String? = null
            var eventId: String? = null
            var priceNum: String? = null
            var priceDen: String? = null
            var handicap: String? = null
            var handicapPrecision: String? = null
            var selectionHandicap: String? = null
            var number: Int? = null
            var minStake: String? = null
            var maxStake: String? = null
        }
    }

    /**
     * False for a null or an empty list.
     */
    val isError: Boolean
        get() = errors != null && (errors?.size != 0)

    /**
     * Null when errors is null; read it only after isError is true, as an empty list makes get(0)
     * throw.
     */
    val firstError: T?
        get() = errors?.get(0)
}
