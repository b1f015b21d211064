/*
 * Binds server-driven dialog sync requests to ServerDrivenDialogResponseDataWrapper and overrides
 * the base class's scheduler choice so the request runs on the MeinJena network executor.
 */
package de.zenlara.meinjena.network.requests

import com.squareup.okhttp.Request

import de.zenlara.meinjena.model.middleware.helper.ServerDrivenDialogResponseDataWrapper
import de.zenlara.meinjena.util.MeinJenaExecutors

import rx.Scheduler

class ServerDrivenDialogSyncNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    /**
     * The request argument is ignored; every call gets the same scheduler.
     */
    override fun getExecutorThread(request: Request): Scheduler {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor()
    }

    override fun getWrapperClass(): Class<*> {
        return ServerDrivenDialogResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ServerDrivenDialogResponseDataWrapper? {
        return wrapperObject as? ServerDrivenDialogResponseDataWrapper
    }
}
