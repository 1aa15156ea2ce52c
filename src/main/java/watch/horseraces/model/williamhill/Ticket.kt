/*
 * Holds a ticket's location, expiry, extension and temporary-password details as nullable, mutable
 * properties, on top of Errors.
 */
package watch.horseraces.model.williamhill

data class Ticket
    (
        var location : String?,
        var ticket: String?,
        var expiryDateTime: String?,
        var extended : Boolean?,
        var temporaryPassword : Boolean?,
        var temporaryPasswordUrl : String?
) : Errors<Errors.Error>()
