/*
 * Binds block reservation availability requests to
 * BlockReservationAvailabilityResponseDataWrapper, naming that type in getWrapperClass and
 * exposing wrapperObject under it.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.BlockReservationAvailabilityResponseDataWrapper

class BlockReservationAvailabilityNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return BlockReservationAvailabilityResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): BlockReservationAvailabilityResponseDataWrapper? {
        // Yields null instead of throwing when wrapperObject is null or of another type.
        return wrapperObject as? BlockReservationAvailabilityResponseDataWrapper
    }
}
