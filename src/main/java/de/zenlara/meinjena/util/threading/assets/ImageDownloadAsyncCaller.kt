/*
 * Runs a callback once on the image download executor through an RxJava Observable, printing the
 * stack trace of anything it throws.
 */
package de.zenlara.meinjena.util.threading.assets

import de.zenlara.meinjena.util.MeinJenaExecutors
import rx.Observable

object ImageDownloadAsyncCaller {

    /**
     * Runs the given callback on the image download executor
     */
    @JvmStatic
    fun callAsyncOnImageThread(callback: AsyncCall) {

        // The subscriber is never signalled, so the Observable only serves to move the call onto
        // the executor.
        Observable.create<Void> { subscriber ->
            callback.call()
        }.subscribeOn(MeinJenaExecutors.getImageDownloadExecutor())
                .subscribe({ }, { it.printStackTrace() })
    }
}
