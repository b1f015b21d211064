package de.zenlara.meinjena.model.middleware.helper

import com.google.android.gms.maps.model.LatLng

/**
 * The visible map region (its corners) and the entity types to search public transport stations for.
 */
class PublicTransportMapSearchRequestDataWrapper(topRight: LatLng, bottomLeft: LatLng, var customEntities: List<String>?) {
    var topRight: Coordinates = Coordinates(topRight.latitude, topRight.longitude)

    var bottomLeft: Coordinates = Coordinates(bottomLeft.latitude, bottomLeft.longitude)
}
