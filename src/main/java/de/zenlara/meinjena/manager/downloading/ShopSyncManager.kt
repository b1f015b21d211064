/*
 * Downloads shop data changes from the server and applies them to the local database, as a
 * singleton sync manager. onEvent reacts to any main sync event other than SYNC_BEGAN by calling
 * syncWithServer on the main looper. The request's listener hands the result to requestDidFinish,
 * which writes categories, subcategories, products, gradients, purchases and images in one
 * transaction on the database executor. The syncInProgress flag blocks overlapping requests, and
 * each change of it is posted as an OnShopSyncingEvent. The last sync date sent with each request
 * is replaced only after the database work completes without an exception.
 */
package de.zenlara.meinjena.manager.downloading

import android.content.Context
import android.os.Handler
import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.OnMainSyncingEvent
import de.zenlara.meinjena.events.OnShopSyncingEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.core.CoreManager
import de.zenlara.meinjena.model.middleware.entities.Gradient
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.model.middleware.helper.ShopSyncResponseDataWrapper
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.ShopSyncNetworkRequest
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import de.zenlara.meinjena.util.networking.NetworkingHelper
import java.util.Date
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ShopSyncManager : AbstractSyncManager {

    /**
     * Instance creation goes through SingletonHolder, with the Context constructor as the factory.
     */
    companion object : SingletonHolder<ShopSyncManager, Context>(::ShopSyncManager)

    /**
     * True from the moment a request is sent until its response has been handled or rejected. Read
     * by syncWithServer to refuse a second concurrent sync.
     */
    private var syncInProgress = false

    //region Initialization

    constructor(context: Context) : super(context) {
        // Registering here is what lets onEvent start a shop sync when the main sync reports
        // progress.
        MeinJenaEventbus.getInstance().register(this)
    }

    //endregion

    //region Network Communication

    override fun syncWithServer(): Error {
        // Without a connection, no flag is set and no event is posted; the caller gets
        // BadInternetConnectionError with a localized message.
        if (!NetworkingHelper.haveNetworkConnection(context)) {
            TDLog.i("Can't sync: no internet connection available")
            return Error.createNetworkError(Error.Code.BadInternetConnectionError, context.getString(R.string.error_bad_connection))
        }

        // While a request is outstanding, the call returns InternalError with an empty message and
        // leaves the running sync untouched.
        if (isSyncingWithServer()) {
            TDLog.i("Already syncing with server..")
            return Error.createNetworkError(Error.Code.InternalError, "")
        }

        // Setting the flag here also posts SYNC_BEGAN before the request is issued.
        setIsSyncingWithServer(true)

        // Sends the stored last sync date, locale and display density. Both listener callbacks
        // lead into requestDidFinish.
        APIController.getInstance(context).syncShop(object : APIController.APIControllerCompletionListener {
            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                // A cancelled request reuses its own hasError() value as the success flag. A null
                // request yields null, which counts as failure below.
                requestDidFinish(request, request?.hasError(), request?.error)
            }

            override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                requestDidFinish(request, success, error)
            }
        }, getLastSyncDate(), locale, displayDensity)

        // Only reports that the request was started; success or failure of the sync itself is
        // never returned to the caller.
        return Error.NoError
    }

    //endregion

    //region Network Request Response Handling

    fun requestDidFinish(request: AbstractNetworkRequest?, success: Boolean?, error: Error?) {
        handleShopSyncNetworkRequest(request, success, error)
    }

    private fun handleShopSyncNetworkRequest(request: AbstractNetworkRequest?, success: Boolean?, error: Error?) {
        TDLog.i("handlePurchaseSyncNetworkRequest")
        // Every rejection path resets the flag, so SYNC_FINISHED is posted and a later
        // syncWithServer call is allowed again.
        if (success != true) {
            setIsSyncingWithServer(false)
            return
        }

        if (request !is ShopSyncNetworkRequest) {
            setIsSyncingWithServer(false)
            return
        }

        val wrapperObject = request.wrapperObject
        if (wrapperObject == null) {
            TDLog.e("received empty purchaseSyncResponseDataWrapper")
            setIsSyncingWithServer(false)
            return
        }

        // Captured into a local so the lambda running on the executor uses this one CoreManager
        // for the whole transaction.
        val coreManager: CoreManager = this.coreManager
        // The database work runs on the database executor, and completion or error is delivered on
        // the main thread.
        Observable.create<Void> { subscriber ->
            try {
                // Six entity types are written in a fixed order, each upsert followed by deletion
                // of the removed uids. All of it stays in one transaction.
                coreManager.beginDatabaseTransaction()

                coreManager.insertOrUpdate(wrapperObject.shopCategories)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedShopCategoryUids, ShopCategory::class.java)

                coreManager.insertOrUpdate(wrapperObject.shopSubcategories)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedShopSubcategoryUids, ShopSubcategory::class.java)

                coreManager.insertOrUpdate(wrapperObject.shopProducts)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedShopProductUids, ShopProduct::class.java)

                coreManager.insertOrUpdate(wrapperObject.gradients)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedGradientUids, Gradient::class.java)

                coreManager.insertOrUpdate(wrapperObject.shopPurchases)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedShopPurchaseUids, ShopPurchase::class.java)

                coreManager.insertOrUpdate(wrapperObject.images)
                coreManager.removeMeinJenaEntities(wrapperObject.deletedImageUids, ShopImage::class.java)

                coreManager.endDatabaseTransaction()

                // Stored only after the transaction ends. A failure before this keeps the previous
                // date, so the next sync asks for the same changes again.
                saveLastSyncDate(wrapperObject.lastUpdateTimestamp)

                subscriber.onCompleted()

            } catch (e: Exception) {
                TDLog.e(e.message)
                e.printStackTrace()
                subscriber.onError(e)
                try {
                    // Called after a failed write to discard the open transaction.
                    coreManager.abortDatabaseTransaction()
                } catch (e: Exception) {
                    e.printStackTrace()
                    subscriber.onError(e)
                }

            } finally {
                // Clears the flag on the database executor thread in every outcome, including
                // exceptions.
                setIsSyncingWithServer(false)
            }

        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Void>() {

                    override fun onCompleted() {
                        TDLog.i("Purchase Syncing completed")
                        // Only a completed database update leads to the asset download.
                        SyncAssetsDownloadManager.getInstance(context, locale).downloadNecessaryFiles()
                    }

                    override fun onError(e: Throwable) {
                        TDLog.e("Error while syncing:\n" + e.message)
                    }

                    // Left empty because the observable signals only completion or error and emits
                    // no items.
                    override fun onNext(aVoid: Void) {}
                })
    }

    //endregion

    //region Getter & Setter For SyncInProgress

    private fun setIsSyncingWithServer(isSyncingWithServer: Boolean) {
        syncInProgress = isSyncingWithServer

        TDLog.i("Set isSyncingWithServer to $isSyncingWithServer")
        // True posts SYNC_BEGAN and false posts SYNC_FINISHED, one event per call.
        if (isSyncingWithServer) {
            MeinJenaEventbus.getInstance().post(OnShopSyncingEvent.SYNC_BEGAN)
        } else {
            MeinJenaEventbus.getInstance().post(OnShopSyncingEvent.SYNC_FINISHED)
        }
    }

    private fun isSyncingWithServer(): Boolean {
        return syncInProgress
    }

    //endregion

    //region Getter & Setter For Last Sync Date

    override fun getLastSyncDate(): Date? {
        // The same literal key appears in getLastSyncDate, saveLastSyncDate and
        // removeLastSyncDate; they must stay identical or the stored date is lost. Date(0) is the
        // fallback for a first sync.
        return userDataManager.getDate("lastUpdateTimestampForShopSync", Date(0))
    }

    override fun saveLastSyncDate(lastDataUpdateAt: Date?) {
        userDataManager.saveDate("lastUpdateTimestampForShopSync", lastDataUpdateAt)
    }

    override fun removeLastSyncDate() {
        // After removal, the next sync falls back to Date(0).
        userDataManager.remove("lastUpdateTimestampForShopSync")
    }

    //endregion

    //region Eventbus Communication

    fun onEvent(event: OnMainSyncingEvent) {
        // SYNC_BEGAN is ignored; every other main sync event schedules a shop sync.
        if (event == OnMainSyncingEvent.SYNC_BEGAN) {
            return
        }
        //UI Thread
        Handler(context.mainLooper).post { handleMainSyncFinishedEvent() }
    }

    private fun handleMainSyncFinishedEvent() {
        // The returned Error is discarded, so a failed start here is only visible in the log.
        syncWithServer()
    }

    //endregion

}
