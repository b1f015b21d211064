/*
 * Tells an open parking place apart from a parking garage.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

enum class ParkingObjectType {
    PARKING_PLACE,
    PARKING_GARAGE
}
