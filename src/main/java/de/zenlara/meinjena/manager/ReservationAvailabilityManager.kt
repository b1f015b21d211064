/*
 * Wraps reading stored bath reservations and the reservation network calls (fetch, block, book,
 * cancel) into RxJava 1 Observables. Database reads run on the database executor and network calls
 * on the network executor. Reads go through the DAO looked up from coreManager in init. Network
 * calls go through NetworkController or APIController with a callback that passes results or
 * errors to the subscriber. After a booking succeeds, the returned reservations are written in one
 * transaction by handleDataUpdateForReservationAndCancellation before the booking id is emitted,
 * and the stop methods cancel in-flight requests by request type.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import de.zenlara.meinjena.database.dao.IDaoService
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.BathReservation
import de.zenlara.meinjena.model.middleware.entities.BathUser
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.model.middleware.helper.BlockReservationAvailabilityResponseDataWrapper
import de.zenlara.meinjena.model.middleware.helper.BookReservationRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.Salutation
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.NetworkRequestAPIType
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.BlockReservationAvailabilityNetworkRequest
import de.zenlara.meinjena.network.requests.BookReservationNetworkRequest
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class ReservationAvailabilityManager(val context: Context) : AbstractManager() {

    /**
     * Instances come from the companion's SingletonHolder, built from the constructor with a
     * Context.
     */
    companion object : SingletonHolder<ReservationAvailabilityManager, Context>(::ReservationAvailabilityManager)

    private val bathReservationDao: IDaoService<BathReservation, String>

    init {
        /**
         * The DAO is found by entity class and cast to String keys; init runs before any member
         * below can use it.
         */
        this.bathReservationDao = coreManager.getDaoServiceByClass(BathReservation::class.java) as IDaoService<BathReservation, String>
    }

    /**
     * Computed on every access: each read runs a full-table query and returns a new mutable list,
     * sorted by the comparator built from the compare-by closure wrapped in the then-by closure.
     */
    private val allBathReservations: MutableList<BathReservation>
        get() = bathReservationDao.getObjectsByRawQuery("SELECT * FROM ${bathReservationTableWithAbbr()}").asSequence()
                .sortedWith(ReservationAvailabilityManagerGetAllBathReservationsInlinedThenByClosure<BathReservation>(
                        ReservationAvailabilityManagerGetAllBathReservationsInlinedCompareByClosure<BathReservation>()))
                .toMutableList()

    /**
     * Reuses the shared getExistingUids helper with this manager's table and DAO.
     */
    fun getBathReservationUids(): List<String> = getExistingUids(
            bathReservationTableWithAbbr(),
            bathReservationDao
    )

    /**
     * Each subscription runs one query on the database executor, emits the whole sorted list once
     * and completes.
     */
    fun getAllBathReservationsThreaded(): Observable<MutableList<BathReservation>> {
        return Observable.create<MutableList<BathReservation>> { subscriber ->
            try {
                subscriber.onNext(allBathReservations)
            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    fun getReservationAvailabilitiesThreaded(): Observable<List<ReservationAvailability>> {
        // Runs when this method is called, not on subscribe, so an earlier availability fetch is
        // cancelled even if the returned Observable is never subscribed.
        stopGetReservationAvailabilities()

        return Observable.create<List<ReservationAvailability>> { subscriber ->
            try {
                // The responder closure holds the subscriber, so values and errors arrive from the
                // network callback after this block has returned.
                val responder: NetworkControllerResponder =
                        ReservationAvailabilityManagerGetReservationAvailabilitiesThreadedClosure1x1(subscriber)

                NetworkController
                        .getInstance(context)
                        .fetchReservationAvailabilities(responder)

            } catch (e: Exception) {
                // Only exceptions thrown while starting the request reach this catch; failures
                // reported later go through the responder.
                e.printStackTrace()
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaNetworkExecutor())
    }

    fun blockReservationAvailabilityThreaded(reservationAvailability: ReservationAvailability): Observable<BlockReservationAvailabilityResponseDataWrapper> {
        return Observable.create<BlockReservationAvailabilityResponseDataWrapper> { subscriber ->
            try {
                val completionListener = object : APIController.APIControllerCompletionListener {
                    // A cancel from the network layer becomes RequestCancelledException, so
                    // subscribers can tell it apart from an API error.
                    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                        subscriber.onError(RequestCancelledException())
                        subscriber.onCompleted()
                    }

                    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                        // Success needs both the flag and no error on the request; a null request
                        // counts as success, but it then matches no type check below.
                        if (success && (request == null || !request.hasError())) {
                            if (request is BlockReservationAvailabilityNetworkRequest) {
                                // A request with no wrapper completes the stream without emitting
                                // a value.
                                if (request.wrapperObject != null) {
                                    subscriber.onNext(request.wrapperObject!!)
                                }
                                subscriber.onCompleted()
                            }
                        } else {
                            // When the request or its error is null, toString on the nullable
                            // value gives "null", so the fallback Exception still has a message.
                            val errorMessage = request?.error.toString()
                            TDLog.e("received Request with errorMessage")
                            TDLog.e(errorMessage)
                            val requestError = request?.error
                            val exception: Exception
                            // Localized errors keep only their message in LocalizedApiException;
                            // any other error is wrapped as its full string in a plain Exception.
                            if (requestError != null && requestError.isLocalizedError) {
                                exception = LocalizedApiException(requestError.message)
                            } else {
                                exception = Exception(errorMessage)
                            }
                            subscriber.onError(exception)
                            subscriber.onCompleted()
                        }
                    }
                }

                APIController
                        .getInstance(context)
                        .blockReservationAvailability(
                                completionListener,
                                reservationAvailability
                        )

            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaNetworkExecutor())
    }

    fun bookReservationThreaded(bookingId: String, salutation: Salutation, firstName: String, lastName: String): Observable<String> {
        return Observable.create<String> { subscriber ->
            try {
                val completionListener = object : APIController.APIControllerCompletionListener {
                    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                        subscriber.onError(RequestCancelledException())
                        subscriber.onCompleted()
                    }

                    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                        if (success && (request == null || !request.hasError())) {
                            if (request is BookReservationNetworkRequest) {
                                // A missing wrapper or list becomes an empty list, so the database
                                // step still runs and the booking id can still be emitted.
                                val bathReservations = request.wrapperObject?.bathReservations ?: mutableListOf<BathReservation>()
                                // Null deletions mean this update only inserts or updates the
                                // returned reservations.
                                handleDataUpdateForReservationAndCancellation(bathReservations, null, object : ReservationAvailabilityManager.DataUpdateListener {
                                    override fun finished(success: Boolean) {
                                        // Emits the booking id whenever this listener is called,
                                        // whatever the success flag says.
                                        TDLog.i("successfully booked reservation with bookingId $bookingId")
                                        subscriber.onNext(bookingId)
                                        subscriber.onCompleted()
                                    }
                                })
                            }
                        } else {
                            val errorMessage = request?.error.toString()
                            TDLog.e("received Request with errorMessage")
                            TDLog.e(errorMessage)
                            val requestError = request?.error
                            val exception: Exception
                            if (requestError != null && requestError.isLocalizedError) {
                                exception = LocalizedApiException(requestError.message)
                            } else {
                                exception = Exception(errorMessage)
                            }
                            subscriber.onError(exception)
                            subscriber.onCompleted()
                        }
                    }
                }

                // The booking user is built from the arguments, plus the e-mail taken from
                // UserManager's current user name.
                val bathUser = BathUser().apply {
                    this.salutation = salutation
                    this.firstName = firstName
                    this.lastName = lastName
                    this.email = UserManager.getInstance(context).currentUserName
                }

                val wrapper = BookReservationRequestDataWrapper(bathUser, bookingId)

                APIController
                        .getInstance(context)
                        .bookReservation(
                                completionListener,
                                wrapper
                        )

            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaNetworkExecutor())
    }

    fun cancelReservationThreaded(bookingId: String): Observable<String> {
        return Observable.create<String> { subscriber ->
            try {
                // The closure gets the subscriber, this manager and the booking id; the database
                // update and emission happen in its callback.
                val completionListener: APIController.APIControllerCompletionListener =
                        ReservationAvailabilityManagerCancelReservationThreadedCompletionListenerClosure1x1(
                                subscriber, this@ReservationAvailabilityManager, bookingId)

                APIController
                        .getInstance(context)
                        .cancelReservation(completionListener, bookingId)

            } catch (e: Exception) {
                e.printStackTrace()
                subscriber.onError(e)
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaNetworkExecutor())
    }

    internal fun handleDataUpdateForReservationAndCancellation(
            bathReservations: List<BathReservation>?,
            deletedBathReservationUids: List<String>?,
            listener: DataUpdateListener) {
        // Copies coreManager into a local, so the lambda below captures this value.
        val coreManager = coreManager
        TDLog.i("handleDataUpdateForReservationAndCancellation: try to add ${bathReservations?.size} and delete ${deletedBathReservationUids?.size} bathReservations")
        // Inserts and deletes share one transaction on the database executor; the result is
        // observed on the main thread by the closure that wraps the listener.
        Observable.create<Unit> { subscriber ->
            try {
                // DATABASE OPERATIONS
                coreManager.beginDatabaseTransaction()
                // Null lists skip their step, so one call can insert only, delete only, or both.
                if (bathReservations != null) {
                    coreManager.insertOrUpdate(bathReservations)
                }

                // DATABASE OPERATIONS
                deletedBathReservationUids?.let {
                    // Deletes by uid for the BathReservation entity class, inside the same
                    // transaction as the insert.
                    coreManager.removeMeinJenaEntities(deletedBathReservationUids, BathReservation::class.java)
                }

                // The transaction ends only after both steps succeed; a throw in either jumps to
                // the catch before onNext.
                coreManager.endDatabaseTransaction()
                // The stream is typed Unit, so it signals completion with a null value rather than
                // real data.
                subscriber.onNext(null)
                subscriber.onCompleted()

            } catch (e: Exception) {
                TDLog.e(e.message)
                e.printStackTrace()
                subscriber.onError(e)
                try {
                    // Aborting keeps a failed insert or delete from leaving a half-applied
                    // transaction; a failure to abort is only logged and reported.
                    coreManager.abortDatabaseTransaction()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    subscriber.onError(ex)
                }
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReservationAvailabilityManagerHandleDataUpdateForReservationAndCancellationClosure2(listener))
    }

    /**
     * Cancels every request of this type in NetworkController, no matter which caller started it.
     */
    fun stopGetReservationAvailabilities() {
        NetworkController
                .getInstance(context)
                .cancelRequestsOfType(NetworkRequestAPIType.ReservationAvailabilities)
    }

    /**
     * Cancels every pending block request, including those started by
     * blockReservationAvailabilityThreaded.
     */
    fun stopBlockReservationAvailability() {
        NetworkController
                .getInstance(context)
                .cancelRequestsOfType(NetworkRequestAPIType.BlockReservationAvailability)
    }

    /**
     * Cancels pending booking requests; their listeners then get
     * requestWasCancelledByNetworkLayer.
     */
    fun stopBookReservation() {
        NetworkController
                .getInstance(context)
                .cancelRequestsOfType(NetworkRequestAPIType.BookReservation)
    }

    /**
     * Cancels every pending cancel-reservation request in NetworkController.
     */
    fun stopCancelReservation() {
        NetworkController
                .getInstance(context)
                .cancelRequestsOfType(NetworkRequestAPIType.CancelReservation)
    }

    /**
     * Callback for the end of handleDataUpdateForReservationAndCancellation; the success flag
     * tells whether the database step worked.
     */
    interface DataUpdateListener {
        fun finished(success: Boolean)
    }
}
