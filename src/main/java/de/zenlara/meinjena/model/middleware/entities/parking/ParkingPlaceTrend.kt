/*
 * Whether demand at a parking place rises steeply; false by default.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

data class ParkingPlaceTrend(
    var steepDemand: Boolean = false
)
