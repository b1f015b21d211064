/*
 * Bridges a reservation cancellation callback to an Rx subscriber of String. Cancellation by the
 * network layer and failed requests end the subscriber with an error. A successful
 * CancelReservationNetworkRequest passes its deleted bath reservation uids to the manager's data
 * update, along with a follow-up listener holding the subscriber and booking id.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.CancelReservationNetworkRequest
import rx.Subscriber

internal class ReservationAvailabilityManagerCancelReservationThreadedCompletionListenerClosure1x1(
    private val mSubscriber: Subscriber<in String>,
    private val mManager: ReservationAvailabilityManager,
    private val mBookingId: String
) : APIController.APIControllerCompletionListener {
    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        mSubscriber.onError(RequestCancelledException())
        mSubscriber.onCompleted()
    }

    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
        // Either a false success flag or an error stored on the request counts as failure, so a
        // request reported as successful can still land here.
        if (!success || (request != null && request.hasError())) {
            val errorMessage = request?.getError().toString()
            TDLog.e("received Request with errorMessage")
            TDLog.e(errorMessage)

            // A localized error keeps its own message in a LocalizedApiException. Otherwise a
            // plain Exception carries the logged text, which reads "null" when the request is
            // null.
            val exceptionToReport = request?.error?.takeIf { it.isLocalizedError }?.let {
                LocalizedApiException(it.message)
            } ?: Exception(errorMessage)

            mSubscriber.onError(exceptionToReport)
            mSubscriber.onCompleted()
        } else if (request is CancelReservationNetworkRequest) {
            // A missing wrapper object yields an empty list, so the data update still runs.
            val deletedBathReservationUids = request.getWrapperObject()?.deletedBathReservationUids ?: ArrayList()
            mManager.handleDataUpdateForReservationAndCancellation(
                null,
                deletedBathReservationUids,
                ReservationAvailabilityManagerCancelReservationThreadedCompletionListenerFinishedClosure1x1x1(mSubscriber, mBookingId)
            )
        }
    }
}
