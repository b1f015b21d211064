/*
 * Listener for the end of a cancellation's database update: whatever the success flag, it emits
 * the booking id and completes the stream.
 */
package de.zenlara.meinjena.manager

import rx.Subscriber

class ReservationAvailabilityManagerCancelReservationThreadedCompletionListenerFinishedClosure1x1x1(private val subscriber: Subscriber<in String>, private val bookingId: String) : ReservationAvailabilityManager.DataUpdateListener {
    override fun finished(success: Boolean) {
        subscriber.onNext(bookingId)
        subscriber.onCompleted()
    }
}
