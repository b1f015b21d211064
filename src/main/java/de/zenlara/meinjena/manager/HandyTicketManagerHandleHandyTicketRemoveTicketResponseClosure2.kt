/*
 * Reports the end of a remove-ticket request to its completion listener, reading the outcome from
 * a shared AtomicReference flag.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.logging.TDLog
import java.util.concurrent.atomic.AtomicReference
import rx.Subscriber

class HandyTicketManagerHandleHandyTicketRemoveTicketResponseClosure2(val removeTicketCompletionListener: HandyTicketManager.RemoveTicketCompletionListener,
                                        val success: AtomicReference<Boolean?>) : Subscriber<Void>() {

    override fun onCompleted() {
        TDLog.i("HandyTicketRemoveTicket completed")
        // A flag that is null or false on completion is reported as failure.
        removeTicketCompletionListener.finished(success.get() == true, null)
    }

    override fun onError(e: Throwable) {
        TDLog.e("Error while syncing: ${e.message}")
        // Any error reports failure.
        removeTicketCompletionListener.finished(false, null)
    }

    override fun onNext(aVoid: Void?) {
    }


}
