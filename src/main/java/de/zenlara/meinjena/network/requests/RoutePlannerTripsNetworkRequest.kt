/*
 * Binds route planner trip requests to RoutePlannerTripsResponseDataWrapper and returns the stored
 * wrapperObject under that type.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.RoutePlannerTripsResponseDataWrapper

class RoutePlannerTripsNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return RoutePlannerTripsResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): RoutePlannerTripsResponseDataWrapper {
        // A plain cast, so this throws if wrapperObject is null or of another type.
        return wrapperObject as RoutePlannerTripsResponseDataWrapper
    }

    override fun buildResponse() {
        super.buildResponse()
    }
}
