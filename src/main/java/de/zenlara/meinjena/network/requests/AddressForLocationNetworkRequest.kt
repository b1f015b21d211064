/*
 * Binds the address-for-location request to RoutePlannerAddressForLocationResponseDataWrapper:
 * getWrapperClass names that type, and getWrapperObject returns the stored wrapperObject cast to
 * it.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationResponseDataWrapper

/**
 * Get an Address for a Geolocation
 */
class AddressForLocationNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return RoutePlannerAddressForLocationResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): RoutePlannerAddressForLocationResponseDataWrapper {
        // A plain cast, so this throws if wrapperObject is null or of another type.
        return wrapperObject as RoutePlannerAddressForLocationResponseDataWrapper
    }

    override fun finishRequest() {
        super.finishRequest()
    }
}
