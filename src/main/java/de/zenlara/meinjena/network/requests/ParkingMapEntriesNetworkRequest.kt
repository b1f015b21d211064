/*
 * Ties parking map entry requests to ParkingMapEntriesResponseDataWrapper and returns the stored
 * wrapperObject typed as that wrapper.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.ParkingMapEntriesResponseDataWrapper

class ParkingMapEntriesNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return ParkingMapEntriesResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ParkingMapEntriesResponseDataWrapper? {
        // Null when wrapperObject is unset or of another type.
        return wrapperObject as? ParkingMapEntriesResponseDataWrapper
    }
}
