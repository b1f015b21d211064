/*
 * Ties reservation availability requests to ReservationAvailabilityResponseDataWrapper and returns
 * the stored wrapperObject typed as that wrapper.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.ReservationAvailabilityResponseDataWrapper

class ReservationAvailabilityNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return ReservationAvailabilityResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ReservationAvailabilityResponseDataWrapper? {
        // Null when wrapperObject is unset or of another type.
        return wrapperObject as? ReservationAvailabilityResponseDataWrapper
    }
}
