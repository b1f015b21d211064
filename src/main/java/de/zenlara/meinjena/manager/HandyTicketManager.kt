/*
 * Fetches a user's mobile tickets from the API by subscription number and birthdate, or asks the
 * API to remove them, and mirrors the outcome into the local database. A request goes out through
 * APIController, and its completion reaches one of the handle…Response methods. That method either
 * reports failure straight to the caller's listener or runs a database transaction on the database
 * executor. The result then reaches the main thread through a closure that shares an
 * AtomicReference success flag. The Threaded read methods wrap private queries over the whole
 * ticket table in Observables scheduled on the same executor as those writes.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.database.dao.IDaoService
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.HandyTicketGetTicketNetworkRequest
import de.zenlara.meinjena.network.requests.HandyTicketRemoveTicketNetworkRequest
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder

import java.util.concurrent.atomic.AtomicReference

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Requests and removes HandyTickets via the API and keeps them in the local database.
 */
class HandyTicketManager(context: Context) : AbstractManager() {

    /**
     * The DAO is cast to one keyed by String. The generic arguments are unchecked at runtime, so a
     * mismatched key type would only fail when the DAO is used.
     */
    private val handyTicketDao = coreManager.getDaoServiceByClass(HandyTicket::class.java)
            as IDaoService<HandyTicket, String>

    /**
     * The companion inherits from SingletonHolder and hands it the constructor reference, so the
     * holder can build the manager from a Context.
     */
    companion object : SingletonHolder<HandyTicketManager, Context>(::HandyTicketManager)

    // region public Methods
    fun getTicket(getTicketCompletionListener: GetTicketCompletionListener,
                                context: Context, subscriptionNumber: String, birthdate: String) {
        // The trailing fixed string is passed as a third request argument beside the subscription
        // number and birthdate.
        APIController.getInstance(context).handyTicketGetTicket(
            object : APIController.APIControllerCompletionListener {
                override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                    // A null request yields a null error for the caller.
                    getTicketCompletionListener.requestWasCancelledByNetworkLayer(request?.error)
                }

                override fun finished(request: AbstractNetworkRequest?,
                                                    success: Boolean,
                                                    error: Error?) {
                    // The type check gives typed access to the request's response wrapper before
                    // handing it to the handler.
                    if (request is HandyTicketGetTicketNetworkRequest) {
                        handleHandyTicketGetTicketResponse(
                            request, success, error, getTicketCompletionListener)
                    }
                }
            }, subscriptionNumber, birthdate, "Deutschlandticket")
    }

    fun removeTicket(removeTicketCompletionListener: RemoveTicketCompletionListener,
                                   context: Context, subscriptionNumber: String) {
        // The closure receives both the caller's listener and this manager, so the remove response
        // can be routed back to handleHandyTicketRemoveTicketResponse.
        APIController.getInstance(context).handyTicketRemoveTicket(
            HandyTicketManagerRemoveTicketCompletionListenerClosure(removeTicketCompletionListener, this),
            subscriptionNumber)

    }

    // endregion

    internal fun handleHandyTicketGetTicketResponse(handyTicketGetTicketNetworkRequest:
                                                   HandyTicketGetTicketNetworkRequest,
                                                   success: Boolean, error: Error?,
                                                   getTicketCompletionListener:
                                                   GetTicketCompletionListener) {
        // This is a local var copy of the parameter so that the catch block below can replace it.
        var error = error
        // shared with the result subscriber
        val successRef = AtomicReference<Boolean?>(success)

        val handyTicketResponseDataWrapper = handyTicketGetTicketNetworkRequest.wrapperObject
        // A missing wrapper forces failure even when the network layer reported success.
        if (handyTicketResponseDataWrapper == null) successRef.set(false)

        if (successRef.get() != true || handyTicketResponseDataWrapper == null) {
            // Failure is reported synchronously on the calling thread, with no database change.
            // The error may be null when the request succeeded but produced no wrapper.
            getTicketCompletionListener.finished(false, error)
        } else {
            try {

                if (successRef.get() == true) {
                    val coreManager = getCoreManager()

                    // The Observable is cold, so nothing runs until subscribe below. subscribeOn
                    // moves the transaction to the database executor, and observeOn delivers
                    // completion or error to the closure on the main thread.
                    Observable.create<Void> { subscriber ->
                        try {
                            coreManager.beginDatabaseTransaction()

                            // Every stored ticket UID is read inside the transaction on the
                            // executor, not when the response arrived. The response set therefore
                            // replaces whatever the table held at that moment.
                            coreManager.removeMeinJenaEntities(getExistingHandyTicketUids(),
                                HandyTicket::class.java)

                            // Tickets are written before their images, and both are written inside
                            // the same transaction as the removal.
                            coreManager.insertOrUpdate(
                                handyTicketResponseDataWrapper.handyTickets)
                            coreManager.insertOrUpdate(
                                handyTicketResponseDataWrapper.handyTicketImages)

                            coreManager.endDatabaseTransaction()
                            subscriber.onCompleted()
                        } catch (e: Exception) {
                            TDLog.e(e.message)
                            e.printStackTrace()
                            // The error is forwarded to the subscriber first, and only then is the
                            // transaction aborted.
                            subscriber.onError(e)
                            try {
                                coreManager.abortDatabaseTransaction()
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                                subscriber.onError(e2)
                            }

                        }
                    }
                        .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HandyTicketManagerHandleHandyTicketGetTicketResponseClosure2(
                            getTicketCompletionListener, successRef))
                }
            } catch (e: Exception) {
                // This catch covers exceptions thrown while building or subscribing the
                // Observable. It flips the flag that the subscriber closure also holds.
                successRef.set(false)
                error = Error(Error.Domain.Network, Error.Code.TechnicalError,
                    e.localizedMessage)
            }

        }
    }

    internal fun handleHandyTicketRemoveTicketResponse(handyTicketRemoveTicketNetworkRequest:
                                                      HandyTicketRemoveTicketNetworkRequest,
                                                      success: Boolean,
                                                      error: Error?,
                                                      removeTicketCompletionListener:
                                                      RemoveTicketCompletionListener) {
        var error = error
        // shared with the result subscriber
        val successRef = AtomicReference<Boolean?>(success)

        // The wrapper must be present for the removal to run, although its contents are never read
        // here.
        val handyTicketResponseDataWrapper = handyTicketRemoveTicketNetworkRequest.wrapperObject
        if (handyTicketResponseDataWrapper == null) successRef.set(false)

        if (successRef.get() != true || handyTicketResponseDataWrapper == null) {
            // As with the get path, failure is reported synchronously and leaves the stored
            // tickets untouched.
            removeTicketCompletionListener.finished(false, error)
        } else {
            try {

                if (successRef.get() == true) {
                    val coreManager = getCoreManager()

                    Observable.create<Void> { subscriber ->
                        try {
                            coreManager.beginDatabaseTransaction()

                            // Only removal happens here, with no insert, so a successful run
                            // leaves the ticket table without the UIDs it held when the
                            // transaction began.
                            coreManager.removeMeinJenaEntities(getExistingHandyTicketUids(),
                                HandyTicket::class.java)

                            coreManager.endDatabaseTransaction()
                            subscriber.onCompleted()
                        } catch (e: Exception) {
                            TDLog.e(e.message)
                            e.printStackTrace()
                            subscriber.onError(e)
                            try {
                                coreManager.abortDatabaseTransaction()
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                                subscriber.onError(e2)
                            }

                        }
                    }
                        .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HandyTicketManagerHandleHandyTicketRemoveTicketResponseClosure2(
                            removeTicketCompletionListener, successRef))
                }
            } catch (e: Exception) {
                successRef.set(false)
                error = Error(Error.Domain.Network, Error.Code.TechnicalError,
                    e.localizedMessage)
            }

        }
    }

    /**
     * No observeOn is applied, so subscribers receive the value on the database executor thread
     * unless they switch threads themselves. The emitted value is null when no ticket is stored.
     */
    fun getMostRecentHandyTicketThreaded(): Observable<HandyTicket> {

        return Observable.create<HandyTicket> { subscriber ->
            try {

                subscriber.onNext(getMostRecentHandyTicket())
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
            .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())

    }

    /**
     * The list is emitted in query order, exactly as getActiveHandyTickets returns it.
     */
    fun getActiveHandyTicketsThreaded(): Observable<List<HandyTicket>> {
        return Observable.create<List<HandyTicket>> { subscriber ->
            try {
                subscriber.onNext(getActiveHandyTickets())
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
            .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())

    }

    fun getArchivedHandyTicketsThreaded(): Observable<List<HandyTicket>> {
        return Observable.create<List<HandyTicket>> { subscriber ->
            try {
                subscriber.onNext(getArchivedHandyTickets())
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
            .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /**
     * This does a linear scan over all stored tickets. It emits null for an unknown UID, and if
     * UIDs repeat, it emits the first match in query order.
     */
    fun getHandyTicketByUidThreaded(handyTicketUid: String): Observable<HandyTicket> {
        return Observable.create<HandyTicket> { subscriber ->
            try {
                val handyTickets = getAllHandyTickets()
                subscriber.onNext(handyTickets.filter { it.uid == handyTicketUid }.firstOrNull())
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }
            .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())

    }

    /**
     * This runs the full-table query on the caller's thread, and any query exception propagates to
     * the caller.
     */
    fun hasHandyTickets(): Boolean {
        return getAllHandyTickets().isNotEmpty()
    }

    @Throws(Exception::class)
    private fun getActiveHandyTickets(): List<HandyTicket> {
        // This returns the same list as getAllHandyTickets, unfiltered and in query order.
        return getAllHandyTickets()
    }

    @Throws(Exception::class)
    private fun getMostRecentHandyTicket(): HandyTicket? {
        val handyTickets: List<HandyTicket> = getAllHandyTickets()

        // Unexpired tickets win over expired ones regardless of date. For example, with validUntil
        // 10 and 30 expired and 20 unexpired, the result is 20. If all three were expired, it
        // would be 30. An empty table gives null.
        return (handyTickets.filter { !it.expired }.sortedByDescending { it.validUntil }.firstOrNull()
            ?: handyTickets.filter { it.expired }.sortedByDescending { it.validUntil }.firstOrNull())
    }

    @Throws(Exception::class)
    private fun getArchivedHandyTickets(): List<HandyTicket> {
        val handyTickets = getAllHandyTickets()
        // Only expired tickets are kept, newest validUntil first. Ties on validUntil are ordered
        // by productName ascending.
        return handyTickets
            .filter { it.expired }
            .sortedWith(compareByDescending<HandyTicket> { it.validUntil }
                .thenBy { it.productName })
    }

    @Throws(Exception::class)
    private fun getAllHandyTickets(): List<HandyTicket> {
        // The query has no WHERE clause, so every row of the table expression from
        // handyTicketTableWithAbbr is loaded.
        val query = "SELECT * FROM " + handyTicketTableWithAbbr()
        val handyTickets = handyTicketDao.getObjectsByRawQuery(query)
        return handyTickets
    }

    /**
     * Returns a list of Handy-Ticket-UIDs.
     *
     * @return list
     */
    fun getExistingHandyTicketUids(): List<String> {
        // The same table expression and DAO as the ticket queries are passed to the inherited
        // getExistingUids.
        return getExistingUids(handyTicketTableWithAbbr(), handyTicketDao)
    }

    // region listener interfaces

    interface GetTicketCompletionListener {
        /**
         * On the failure paths the handlers call finished directly with false. On the success
         * paths the result is delivered through the subscriber closures on the main thread.
         */
        fun finished(success: Boolean, error: Error?)
        fun requestWasCancelledByNetworkLayer(error: Error?)
    }

    /**
     * This mirrors GetTicketCompletionListener. Cancellation receives the request's error, or null
     * when the request itself is null.
     */
    interface RemoveTicketCompletionListener {
        fun finished(success: Boolean, error: Error?)
        fun requestWasCancelledByNetworkLayer(error: Error?)
    }

    //endregion

}
