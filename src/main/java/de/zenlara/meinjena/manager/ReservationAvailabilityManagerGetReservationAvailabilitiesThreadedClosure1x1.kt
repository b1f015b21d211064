/*
 * Turns an availability request's result into a single sorted list for an Rx subscriber.
 * Network-layer cancellation, a null request or a request carrying an error ends the subscriber
 * with an error. A successful ReservationAvailabilityNetworkRequest emits its availabilities
 * ordered by start time, then by name, and then completes.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.ReservationAvailabilityNetworkRequest
import rx.Subscriber

internal class ReservationAvailabilityManagerGetReservationAvailabilitiesThreadedClosure1x1(
    private val subscriber: Subscriber<in MutableList<ReservationAvailability>>
) : NetworkControllerResponder {
    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        subscriber.onError(RequestCancelledException())
        subscriber.onCompleted()
    }

    override fun requestDidFinish(networkController: NetworkController?, request: AbstractNetworkRequest?) {
        // A null request counts as a failure, and its logged message then reads "null".
        if (request == null || request.hasError()) {
            val errorMessage = request?.getError().toString()
            TDLog.e("received Request with errorMessage")
            TDLog.e(errorMessage)
            val exceptionToReport = Exception("dummy")
            subscriber.onError(exceptionToReport)
            subscriber.onCompleted()
        } else if (request is ReservationAvailabilityNetworkRequest) {
            // With no wrapper object nothing is emitted, but the subscriber still completes.
            if (request.getWrapperObject() != null) {
                subscriber.onNext(
                    request.getWrapperObject()!!.availabilities
                        .asSequence()
                        .sortedWith(
                            ReservationAvailabilityNameComparator<ReservationAvailability>(ReservationAvailabilityStartDateComparator<ReservationAvailability>())
                        )
                        .toMutableList()
                )
            }
            subscriber.onCompleted()
        }
    }
}
