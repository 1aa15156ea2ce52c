/*
 * Describes one placed bet; every field defaults to null and only delayPeriodSeconds is an
 * integer.
 */
package watch.horseraces.model.williamhill

data class PlacedBet(
        var id: String? = null,
        var receipt: String? = null,
        var numLines: String? = null,
        var placedDateTime: String? = null,
        var totalStake: String? = null,
        var delayedBetId: String? = null,
        var delayPeriodSeconds: Int? = null)
