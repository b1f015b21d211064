/*
 * Maps a network response onto ShopSyncResponseDataWrapper: getWrapperClass names the target type,
 * getWrapperObject returns the parsed wrapper narrowed to it, and getExecutorThread runs the
 * request on the shared network executor.
 */
package de.zenlara.meinjena.network.requests

import com.squareup.okhttp.Request

import de.zenlara.meinjena.model.middleware.helper.ShopSyncResponseDataWrapper
import de.zenlara.meinjena.util.MeinJenaExecutors

import rx.Scheduler

class ShopSyncNetworkRequest : AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperObject(): ShopSyncResponseDataWrapper? {
        val wrapperClass = this.wrapperObject
        // Yields null instead of throwing when no wrapper is held or it has another type.
        return if (wrapperClass is ShopSyncResponseDataWrapper) wrapperClass else null
    }

    override fun getExecutorThread(request: Request): Scheduler {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor()
    }

    override fun getWrapperClass(): Class<*> {
        return ShopSyncResponseDataWrapper::class.java
    }
}
