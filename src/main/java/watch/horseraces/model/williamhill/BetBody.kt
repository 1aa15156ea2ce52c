/*
 * Groups one bet's values; price splits into integers priceNum and priceDen, while stake stays a
 * nullable string.
 */
package watch.horseraces.model.williamhill

data class BetBody(var type: String?,
                   var stake: String?,
                   var selectionId: String?,
                   var priceType: String?,
                   var priceNum: Int?,
                   var priceDen: Int?,
                   var freeBetId: String?,
                   var delayedBetId: String?)
