/*
 * Holds one planned trip: its start and end times with delays, change count, filters, steps,
 * minimum price, tickets and display texts, each a nullable mutable property. equals compares
 * every property; the three lists are compared element by element.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import java.util.Date

class RoutePlannerTrip {
    var tripChecksum: String? = null
    var plannedStartDateTime: Date? = null
    var startDelay: Int? = null
    /**
     * Starts as false rather than null, as do hasEndDelay, warning and info.
     */
    var hasStartDelay: Boolean? = false
    var plannedEndDateTime: Date? = null
    var endDelay: Int? = null
    var hasEndDelay: Boolean? = false
    var warning: Boolean? = false
    var info: Boolean? = false
    var changeAmount: Int? = null
    var filters: List<RoutePlannerTripFilter>? = mutableListOf()
    var steps: MutableList<RoutePlannerStep>? = mutableListOf()
    var minPriceAmount: Double? = null
    var minPriceCurrency: String? = null
    var tickets: List<RoutePlannerTripTicket>? = mutableListOf()
    var originText: String? = null
    var destinationText: String? = null
    var viaText: String? = null
    var groupDateHeader: String? = null

    /**
     * Gives structural equality: only another RoutePlannerTrip whose every property and list
     * element matches counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RoutePlannerTrip) {
            return false
        }

        var isSame = true
        isSame = isSame && tripChecksum == other.tripChecksum
        isSame = isSame && plannedStartDateTime == other.plannedStartDateTime
        isSame = isSame && plannedEndDateTime == other.plannedEndDateTime
        isSame = isSame && hasStartDelay == other.hasStartDelay
        isSame = isSame && startDelay == other.startDelay
        isSame = isSame && hasEndDelay == other.hasEndDelay
        isSame = isSame && endDelay == other.endDelay
        isSame = isSame && warning == other.warning
        isSame = isSame && info == other.info
        isSame = isSame && changeAmount == other.changeAmount
        // If both lists are null, this check is skipped and they count as equal. A null list never
        // equals an empty one. Otherwise elements must match in the same order, so [direct,
        // publicTransport] differs from [publicTransport, direct].
        if (filters != null || other.filters != null) {
            isSame = isSame && filters != null && other.filters != null && filters!!.toTypedArray()
                .contentEquals(other.filters!!.toTypedArray())
        }
        if (steps != null || other.steps != null) {
            // Works like the filters check: elements must match pairwise in order. Nested arrays
            // inside the elements would also be compared by content.
            isSame = isSame && steps != null && other.steps != null && steps!!.toTypedArray()
                .contentDeepEquals(other.steps!!.toTypedArray())
        }
        isSame = isSame && minPriceAmount == other.minPriceAmount
        isSame = isSame && minPriceCurrency == other.minPriceCurrency
        isSame = isSame && viaText == other.viaText
        isSame = isSame && originText == other.originText
        isSame = isSame && destinationText == other.destinationText
        // Uses the same null and order rules as filters.
        if (tickets != null || other.tickets != null) {
            isSame = isSame && tickets != null && other.tickets != null && tickets!!.toTypedArray()
                .contentEquals(other.tickets!!.toTypedArray())
        }
        isSame = isSame && groupDateHeader == other.groupDateHeader
        return isSame
    }
}
