/*
 * Holds a parking place's price data with value equality: equals and hashCode use the same three
 * fields, so equal price lists also hash alike.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

open class ParkingPlacePriceList {
    var atNoCharge: Boolean = false
    var priceNextHour: Double? = null
    var priceInfo: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingPlacePriceList) return false

        if (atNoCharge != other.atNoCharge) return false
        if (priceNextHour != other.priceNextHour) return false
        if (priceInfo != other.priceInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = atNoCharge.hashCode()
        // A null priceNextHour or priceInfo adds 0 before the next multiply by 31.
        result = 31 * result + (priceNextHour?.hashCode() ?: 0)
        result = 31 * result + (priceInfo?.hashCode() ?: 0)
        return result
    }
}
