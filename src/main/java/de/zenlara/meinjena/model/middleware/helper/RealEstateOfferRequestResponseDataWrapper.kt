/*
 * Response to a real estate offer request; success defaults to false.
 */
package de.zenlara.meinjena.model.middleware.helper

class RealEstateOfferRequestResponseDataWrapper {
    var success: Boolean = false
}
