/*
 * Downloads product catalogue changes from the server and applies them to the local database, as a
 * singleton sync manager. A sync starts when syncWithServer is called directly, or when onEvent
 * sees any main sync event other than SYNC_BEGAN. The request's completion listener hands the
 * result to requestDidFinish, which writes categories, category links and images inside one
 * transaction on the database executor. The syncInProgress flag is shared by every step: it is set
 * before the request, cleared on each exit path, and each change is broadcast as an
 * OnProductSyncingEvent. The stored last sync date is sent with each request and is replaced only
 * after the database writes succeed.
 */
package de.zenlara.meinjena.manager.downloading

import android.content.Context
import android.os.Handler
import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.OnMainSyncingEvent
import de.zenlara.meinjena.events.OnProductSyncingEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.core.CoreManager
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.model.middleware.entities.ProductImage
import de.zenlara.meinjena.model.middleware.helper.ProductSyncResponseDataWrapper
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.ProductSyncNetworkRequest
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import de.zenlara.meinjena.util.networking.NetworkingHelper
import java.util.Date
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ProductSyncManager : AbstractSyncManager {

    /**
     * Instance creation is delegated to SingletonHolder, with the Context constructor as the
     * factory.
     */
    companion object : SingletonHolder<ProductSyncManager, Context>(::ProductSyncManager)

    /**
     * Guards against overlapping syncs. It is only changed through setIsSyncingWithServer, so
     * every change is also broadcast.
     */
    private var syncInProgress = false
    /**
     * Preference key under which the server's last update timestamp is stored between syncs.
     */
    private val syncTimestampUserDataKey = "lastUpdateTimestampForProductSync"

    //region Initialization

    constructor(context: Context) : super(context) {
        // This registration lets onEvent receive OnMainSyncingEvent, which is what chains this
        // sync after the main sync.
        MeinJenaEventbus.getInstance().register(this)
    }

    //endregion

    //region Network Communication

    override fun syncWithServer(): Error {
        if (!NetworkingHelper.haveNetworkConnection(context)) {
            TDLog.i("Can't sync: no internet connection available")
            return Error.createNetworkError(Error.Code.BadInternetConnectionError, context.getString(R.string.error_bad_connection))
        }

        // A second call while a request is pending returns InternalError with an empty message,
        // instead of starting a parallel request.
        if (isSyncingWithServer()) {
            TDLog.i("Already syncing with server..")
            return Error.createNetworkError(Error.Code.InternalError, "")
        }

        // The flag is set before the request goes out, so a call arriving before the response is
        // rejected by the check above.
        setIsSyncingWithServer(true)

        APIController.getInstance(context).syncProducts(object : APIController.APIControllerCompletionListener {
            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                // The cancel path passes request.hasError() as the success flag. With a null
                // request this is null, which the handler treats as failure.
                requestDidFinish(request, request?.hasError(), request?.error)
            }

            override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                requestDidFinish(request, success, error)
            }
        }, getLastSyncDate(), locale, displayDensity)

        // NoError only means the request was started; the outcome arrives later through
        // requestDidFinish.
        return Error.NoError
    }

    //endregion

    //region Network Request Response Handling

    fun requestDidFinish(request: AbstractNetworkRequest?, success: Boolean?, error: Error?) {
        handleProductSyncNetworkRequest(request, success, error)
    }

    private fun handleProductSyncNetworkRequest(request: AbstractNetworkRequest?, success: Boolean?, error: Error?) {
        TDLog.i("handleProductSyncNetworkRequest")
        // Each early exit clears the flag. Otherwise syncWithServer would refuse every later sync.
        if (success != true) {
            setIsSyncingWithServer(false)
            return
        }

        if (request !is ProductSyncNetworkRequest) {
            setIsSyncingWithServer(false)
            return
        }

        val wrapperObject = request.wrapperObject
        if (wrapperObject == null) {
            TDLog.e("received empty purchaseSyncResponseDataWrapper")
            setIsSyncingWithServer(false)
            return
        }

        val coreManager: CoreManager = this.coreManager
        // The writes run on the database executor, and results are delivered on the main thread,
        // so the download in onCompleted starts from the UI thread.
        Observable.create<Void> { subscriber ->
            try {
                // For each entity type, upserts come before deletions. All of them share one
                // transaction, so abortDatabaseTransaction below can discard a partially applied
                // batch.
                coreManager.beginDatabaseTransaction()

                coreManager.insertOrUpdate(wrapperObject.productCategories)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedProductCategoryUids, ProductCategory::class.java)

                coreManager.insertOrUpdate(wrapperObject.productCategoryLinks)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedProductCategoryLinkUids, ProductCategoryLink::class.java)

                coreManager.insertOrUpdate(wrapperObject.images)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedImageUids, ProductImage::class.java)

                coreManager.endDatabaseTransaction()

                // The timestamp is saved only after the transaction ends. If any write throws, the
                // old date stays and the next sync sends it again.
                saveLastSyncDate(wrapperObject.lastUpdateTimestamp)

                subscriber.onCompleted()

            } catch (e: Exception) {
                TDLog.e(e.message)
                e.printStackTrace()
                subscriber.onError(e)
                try {
                    // Rolls back the open transaction after a failed write.
                    coreManager.abortDatabaseTransaction()
                } catch (e: Exception) {
                    e.printStackTrace()
                    subscriber.onError(e)
                }

            } finally {
                // Runs on success and failure alike, on the database executor thread, so
                // SYNC_FINISHED is posted from there.
                setIsSyncingWithServer(false)
            }

        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Void>() {

                    override fun onCompleted() {
                        TDLog.i("Product Syncing completed")
                        // Asset downloading is triggered only after a successful database update.
                        SyncAssetsDownloadManager.getInstance(context, locale).downloadNecessaryFiles()
                    }

                    override fun onError(e: Throwable) {
                        TDLog.e("Error while syncing:\n" + e.message)
                    }

                    // Never called, because the observable emits no items, only completion or an
                    // error.
                    override fun onNext(aVoid: Void) {}
                })
    }

    //endregion

    //region Getter & Setter For SyncInProgress

    private fun setIsSyncingWithServer(isSyncingWithServer: Boolean) {
        syncInProgress = isSyncingWithServer

        TDLog.i("Set isSyncingWithServer to $isSyncingWithServer")
        // Listeners learn of the start and end through these events. A false value is posted on
        // every exit, even when nothing was written.
        if (isSyncingWithServer) {
            MeinJenaEventbus.getInstance().post(OnProductSyncingEvent.SYNC_BEGAN)
        } else {
            MeinJenaEventbus.getInstance().post(OnProductSyncingEvent.SYNC_FINISHED)
        }
    }

    private fun isSyncingWithServer(): Boolean {
        return syncInProgress
    }

    //endregion

    //region Getter & Setter For Last Sync Date

    override fun getLastSyncDate(): Date? {
        // Date(0L) is passed as the fallback, so a first sync sends the epoch as its last sync
        // date.
        return userDataManager.getDate(syncTimestampUserDataKey, Date(0L))
    }

    override fun saveLastSyncDate(lastDataUpdateAt: Date?) {
        userDataManager.saveDate(syncTimestampUserDataKey, lastDataUpdateAt)
    }

    override fun removeLastSyncDate() {
        userDataManager.remove(syncTimestampUserDataKey)
    }

    //endregion

    //region Eventbus Communication

    private fun handleMainSyncFinishedEvent() {
        // The returned Error is ignored; a missing connection or a running sync just skips this
        // round.
        syncWithServer()
    }

    /**
     * Every OnMainSyncingEvent except SYNC_BEGAN starts a product sync. It is posted to the main
     * looper so it runs on the UI thread.
     */
    fun onEvent(event: OnMainSyncingEvent) {
        if (event == OnMainSyncingEvent.SYNC_BEGAN) {
            return
        }
        //UI Thread
        Handler(context.mainLooper).post { handleMainSyncFinishedEvent() }
    }

    //endregion

}
