/*
 * Binds the remove-ticket request to HandyTicketRemoveTicketResponseDataWrapper, exposing the
 * stored wrapperObject under that type.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.HandyTicketRemoveTicketResponseDataWrapper

class HandyTicketRemoveTicketNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return HandyTicketRemoveTicketResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): HandyTicketRemoveTicketResponseDataWrapper? {
        // Null when wrapperObject is unset or of another type.
        return wrapperObject as? HandyTicketRemoveTicketResponseDataWrapper
    }
}
