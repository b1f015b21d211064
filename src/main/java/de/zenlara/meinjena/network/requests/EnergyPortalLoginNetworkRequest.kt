/*
 * Binds energy portal login requests to EnergyPortalLoginResponseDataWrapper and adds a lookup
 * that picks one ServiceInformation from the wrapper's services list by its serviceIdentifier.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation
import de.zenlara.meinjena.model.middleware.helper.EnergyPortalLoginResponseDataWrapper

class EnergyPortalLoginNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return EnergyPortalLoginResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): EnergyPortalLoginResponseDataWrapper? {
        return wrapperObject as? EnergyPortalLoginResponseDataWrapper
    }

    fun serviceDataForIdentifier(serviceIdentifier: String?): ServiceInformation? {
        val dataWrapper = getWrapperObject()
        // A null identifier, or a wrapper that is missing or of the wrong type, gives null rather
        // than an exception.
        if (serviceIdentifier == null || dataWrapper == null) {
            return null
        }
        var tariff: ServiceInformation? = null
        // Linear scan that stops at the first match, so with duplicate identifiers the earliest
        // entry wins, and no match leaves tariff null.
        for (serviceInformation in dataWrapper.services) {
            if (serviceIdentifier == serviceInformation.serviceIdentifier) {
                tariff = serviceInformation
                break
            }
        }
        return tariff
    }
}
