/*
 * Adapts an APIController completion callback to a HandyTicketManager remove-ticket listener,
 * forwarding cancellations straight to the listener and routing finished remove-ticket requests
 * back through the manager.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.HandyTicketRemoveTicketNetworkRequest

class HandyTicketManagerRemoveTicketCompletionListenerClosure(private val removeTicketCompletionListener: HandyTicketManager.RemoveTicketCompletionListener, private val manager: HandyTicketManager) : APIController.APIControllerCompletionListener {


    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        // Only the request's error reaches the listener, and a null request yields a null error.
        removeTicketCompletionListener.requestWasCancelledByNetworkLayer(request?.error)
    }

    override fun finished(abstractNetworkRequest: AbstractNetworkRequest?, success: Boolean, error: Error?) {
        // Finished requests of any other type are dropped, so the listener gets no callback for
        // them.
        if (abstractNetworkRequest is HandyTicketRemoveTicketNetworkRequest) {
            manager.handleHandyTicketRemoveTicketResponse(abstractNetworkRequest, success, error, removeTicketCompletionListener)
        }
    }
}
