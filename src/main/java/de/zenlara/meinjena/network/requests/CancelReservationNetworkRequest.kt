/*
 * Ties cancellation requests to CancelReservationResponseDataWrapper and returns the stored
 * wrapperObject typed as that wrapper.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.CancelReservationResponseDataWrapper

class CancelReservationNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return CancelReservationResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): CancelReservationResponseDataWrapper? {
        // Null when wrapperObject is unset or not this wrapper type.
        return wrapperObject as? CancelReservationResponseDataWrapper
    }
}
