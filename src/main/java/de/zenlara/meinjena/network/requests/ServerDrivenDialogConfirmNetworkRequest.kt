package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.model.middleware.helper.ServerDrivenDialogConfirmResponseDataWrapper

/**
 * Binds server-driven dialog confirmation requests to
 * ServerDrivenDialogConfirmResponseDataWrapper, exposing the stored wrapperObject under that type.
 */
class ServerDrivenDialogConfirmNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return ServerDrivenDialogConfirmResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ServerDrivenDialogConfirmResponseDataWrapper? {
        // Null when wrapperObject is unset or of another type.
        return wrapperObject as? ServerDrivenDialogConfirmResponseDataWrapper
    }
}
