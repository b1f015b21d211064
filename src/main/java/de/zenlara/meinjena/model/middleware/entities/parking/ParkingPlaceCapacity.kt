/*
 * Holds the total and free spot counts and compares them by value.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

open class ParkingPlaceCapacity {
    var total: Int? = null
    var free: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingPlaceCapacity) return false

        if (total != other.total) return false
        if (free != other.free) return false

        return true
    }

    override fun hashCode(): Int {
        // A null count hashes as 0, so total 10 and free 3 give 31*10+3 = 313.
        var result = total ?: 0
        result = 31 * result + (free ?: 0)
        return result
    }
}
