/*
 * Ties parking place detail requests to ParkingPlaceDetailResponseDataWrapper and returns the
 * stored wrapperObject typed as that wrapper.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.ParkingPlaceDetailResponseDataWrapper

class ParkingPlaceDetailNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return ParkingPlaceDetailResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ParkingPlaceDetailResponseDataWrapper? {
        // Null when wrapperObject is unset or of another type.
        return wrapperObject as? ParkingPlaceDetailResponseDataWrapper
    }
}
