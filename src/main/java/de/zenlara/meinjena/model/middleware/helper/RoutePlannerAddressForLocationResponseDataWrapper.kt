/*
 * Response holding the address found for a location; it is null until set.
 */
package de.zenlara.meinjena.model.middleware.helper

class RoutePlannerAddressForLocationResponseDataWrapper {
    var address: String? = null
}
