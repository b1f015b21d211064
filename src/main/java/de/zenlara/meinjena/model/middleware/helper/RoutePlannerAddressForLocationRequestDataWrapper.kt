/*
 * Request holding the coordinates whose address is wanted. These may be null.
 */
package de.zenlara.meinjena.model.middleware.helper

class RoutePlannerAddressForLocationRequestDataWrapper {
    var coordinates: Coordinates? = null
}
