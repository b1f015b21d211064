/*
 * Binds product sync requests to ProductSyncResponseDataWrapper and overrides the base class's
 * scheduler choice so the request runs on the MeinJena network executor.
 */
package de.zenlara.meinjena.network.requests

import com.squareup.okhttp.Request

import de.zenlara.meinjena.model.middleware.helper.ProductSyncResponseDataWrapper
import de.zenlara.meinjena.util.MeinJenaExecutors

import rx.Scheduler

class ProductSyncNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    /**
     * The request argument is ignored; every call gets the same scheduler.
     */
    override fun getExecutorThread(request: Request): Scheduler {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor()
    }

    override fun getWrapperClass(): Class<*> {
        return ProductSyncResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): ProductSyncResponseDataWrapper? {
        return wrapperObject as? ProductSyncResponseDataWrapper
    }
}
