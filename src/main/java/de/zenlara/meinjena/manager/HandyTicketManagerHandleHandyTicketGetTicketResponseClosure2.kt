/*
 * Reports the end of a get-ticket request to its completion listener and then asks the assets
 * download manager, built with the application context and the API locale, to fetch the files it
 * needs. The success flag is shared through an AtomicReference, so whatever sets it decides the
 * result that completion reports.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.downloading.SyncAssetsDownloadManager
import de.zenlara.meinjena.util.LocaleHelper
import java.util.concurrent.atomic.AtomicReference
import rx.Subscriber

class HandyTicketManagerHandleHandyTicketGetTicketResponseClosure2(val getTicketCompletionListener: HandyTicketManager.GetTicketCompletionListener,
                                     val success: AtomicReference<Boolean?>) : Subscriber<Void>() {

    override fun onCompleted() {
        TDLog.i("HandyTicketAddTicket completed")
        // The flag is a nullable Boolean, so both null and false are reported as failure; only an
        // explicit true counts as success.
        getTicketCompletionListener.finished(success.get() == true, null)
        SyncAssetsDownloadManager.getInstance(MeinJenaApplication.getInstance().applicationContext, LocaleHelper.getInstance().localeForApi).downloadNecessaryFiles()
    }

    override fun onError(e: Throwable) {
        TDLog.e("Error while syncing: ${e.message}")
        getTicketCompletionListener.finished(false, null)
        // Errors report failure but still start the asset download, as the completed path does.
        SyncAssetsDownloadManager.getInstance(MeinJenaApplication.getInstance().applicationContext, LocaleHelper.getInstance().localeForApi).downloadNecessaryFiles()
    }

    /**
     * Items are ignored; the outcome comes only from the shared flag and the terminal event.
     */
    override fun onNext(aVoid: Void?) {
    }

}
