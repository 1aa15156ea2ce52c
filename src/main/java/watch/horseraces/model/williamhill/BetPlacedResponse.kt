/*
 * Holds placed bets, with errors typed as BetError carrying a Solution.
 */
package watch.horseraces.model.williamhill

data class BetPlacedResponse(
        var placedBets: List<PlacedBet>? = null
) : Errors<Errors.BetError>()
