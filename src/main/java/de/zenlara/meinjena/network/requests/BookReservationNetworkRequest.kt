/*
 * Ties booking requests to BookReservationResponseDataWrapper and returns the stored wrapperObject
 * typed as that wrapper.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.BookReservationResponseDataWrapper

class BookReservationNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return BookReservationResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): BookReservationResponseDataWrapper? {
        // Null when wrapperObject is unset or not this wrapper type.
        return wrapperObject as? BookReservationResponseDataWrapper
    }
}
