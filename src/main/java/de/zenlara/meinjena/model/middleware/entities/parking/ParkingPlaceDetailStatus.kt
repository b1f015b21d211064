/*
 * Adds an info text to the parking status and includes it in both equals and hashCode, with 0
 * hashed for a null info.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

class ParkingPlaceDetailStatus : ParkingPlaceStatus() {
    var info: String? = null

    override fun equals(other: Any?) = super.equals(other) && other is ParkingPlaceDetailStatus && info == other.info

    override fun hashCode() = 31 * super.hashCode() + (info?.hashCode() ?: 0)
}
