package de.zenlara.meinjena.model.middleware.helper

import com.google.android.gms.maps.model.LatLng

/**
 * The visible map region (its centre and north-east corner, as the map passes them) and the entity types to search
 * public transport stations for.
 */
class PublicTransportMapSearchRequestDataWrapper(center: LatLng, northEast: LatLng, var customEntities: List<String>?) {
    var center: Coordinates = Coordinates(center.latitude, center.longitude)

    var northEast: Coordinates = Coordinates(northEast.latitude, northEast.longitude)
}
