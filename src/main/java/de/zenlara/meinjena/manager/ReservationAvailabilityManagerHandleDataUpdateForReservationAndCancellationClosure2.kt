/*
 * Maps the result of the reservation and cancellation data update onto a DataUpdateListener: a
 * value reports true, an error reports false, and completion by itself only logs.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.logging.TDLog
import rx.Subscriber

internal class ReservationAvailabilityManagerHandleDataUpdateForReservationAndCancellationClosure2(
    private val completionListener: ReservationAvailabilityManager.DataUpdateListener
) : Subscriber<Unit>() {
    override fun onCompleted() {
        TDLog.i("handleDataUpdateForReservationAndCancellation completed")
    }

    override fun onError(e: Throwable) {
        TDLog.e("Error while handleDataUpdateForReservationAndCancellation:\n" + e.message)
        completionListener.finished(false)
    }

    override fun onNext(aVoid: Unit?) {
        completionListener.finished(true)
    }
}
