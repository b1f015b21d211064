/*
 * Holds a parking place's availability, open and closing-soon flags with value equality; equals
 * and hashCode use the same three flags.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

open class ParkingPlaceStatus {
    var available: Boolean = false
    var open: Boolean = false
    var closingSoon: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingPlaceStatus) return false

        if (available != other.available) return false
        if (open != other.open) return false
        if (closingSoon != other.closingSoon) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag is folded into the hash with factor 31, in declaration order.
        var result = available.hashCode()
        result = 31 * result + open.hashCode()
        result = 31 * result + closingSoon.hashCode()
        return result
    }
}
