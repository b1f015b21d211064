/*
 * Stores the purchases and images of a finished shop purchase in the database and reports the
 * result. handleShopPurchaseFinished writes both collections in one transaction on the database
 * executor. It then calls the given listener on the main thread and posts a
 * ShopPurchaseFinishedEvent carrying the success flag. On success only, it also starts downloading
 * the needed asset files.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.events.ShopPurchaseFinishedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.downloading.SyncAssetsDownloadManager
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ShopPurchaseManager(context: Context) : AbstractManager() {

    val context: Context

    init {
        this.context = context
    }

    interface ShopPurchaseDatabaseInsertionCompletionListener {
        fun finished(success: Boolean, purchases: Collection<ShopPurchase>?)
    }

    fun handleShopPurchaseFinished(purchases: Collection<ShopPurchase>,
                                   images: Collection<ShopImage>,
                                   databaseInsertionCompletionListener: ShopPurchaseDatabaseInsertionCompletionListener) {
        // coreManager is read here, on the calling thread, before the work moves to the database
        // executor.
        val manager = coreManager
        Observable.create<Void> { subscriber ->
            try {
                // Purchases and images go into one transaction; an exception in any step leads to
                // an abort.
                manager.beginDatabaseTransaction()
                manager.insertOrUpdate(purchases)
                manager.insertOrUpdate(images)
                manager.endDatabaseTransaction()
                subscriber.onCompleted()
            } catch (e: Exception) {
                TDLog.e(e.message)
                e.printStackTrace()
                subscriber.onError(e)
                try {
                    manager.abortDatabaseTransaction()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    subscriber.onError(e2)
                }

            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Void>() {
                    // On success, the listener runs first, then the event is posted, then the
                    // asset download starts.
                    override fun onCompleted() {
                        TDLog.i("handleShopPurchaseFinished completed")
                        databaseInsertionCompletionListener.finished(true, purchases)
                        MeinJenaEventbus.getInstance().post(ShopPurchaseFinishedEvent(purchases, true))
                        SyncAssetsDownloadManager.getInstance(this@ShopPurchaseManager.context).downloadNecessaryFiles()
                    }

                    // The observable only completes or fails and never emits items.
                    override fun onNext(aVoid: Void) {}

                    // On failure, the event is posted before the listener is called, and the
                    // listener gets null instead of the purchases.
                    override fun onError(e: Throwable) {
                        MeinJenaEventbus.getInstance().post(ShopPurchaseFinishedEvent(purchases, false))
                        TDLog.e("Error while handleShopPurchaseFinished:\n" + e.message)
                        databaseInsertionCompletionListener.finished(false, null)
                    }
                })
    }

    companion object : SingletonHolder<ShopPurchaseManager, Context>(::ShopPurchaseManager)

}
