/*
 * Binds real estate image gallery requests to RealEstateOfferImageGalleryResponseDataWrapper and
 * logs the raw response text before the base buildResponse runs.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferImageGalleryResponseDataWrapper

class RealEstateOfferImageGalleryNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return RealEstateOfferImageGalleryResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): RealEstateOfferImageGalleryResponseDataWrapper {
        // A plain cast, so this throws if wrapperObject is null or of another type.
        return wrapperObject as RealEstateOfferImageGalleryResponseDataWrapper
    }

    override fun buildResponse() {
        // Logs the entire raw responseString at info level before delegating.
        TDLog.i("##### ${javaClass.simpleName} Response: $responseString")
        super.buildResponse()
    }
}
