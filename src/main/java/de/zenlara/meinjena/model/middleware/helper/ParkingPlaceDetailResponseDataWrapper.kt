/*
 * Parking place detail response reusing ParkingPlaceDetail unchanged, adding no members.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlaceDetail

class ParkingPlaceDetailResponseDataWrapper: ParkingPlaceDetail()
