/*
 * Binds the get-ticket request to HandyTicketAddTicketResponseDataWrapper, so its result is read
 * through that wrapper type.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.HandyTicketAddTicketResponseDataWrapper

class HandyTicketGetTicketNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return HandyTicketAddTicketResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): HandyTicketAddTicketResponseDataWrapper? {
        // Null when wrapperObject is unset or not a HandyTicketAddTicketResponseDataWrapper.
        return wrapperObject as? HandyTicketAddTicketResponseDataWrapper
    }
}
