/*
 * A Subscriber<Void> that ignores emitted items and starts a download of the ticket's image on
 * completion, but only when imageUid is non-null.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.manager.downloading.LazyAssetsDownloadManager
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import rx.Subscriber

class HandyTicketFragmentSetupViewsClosure3x2(private val handyTicket : HandyTicket) : Subscriber<Void>() {
    override fun onCompleted() {
        // Once completed, fetch the ticket's image if it has one
        handyTicket.imageUid?.let { uid -> LazyAssetsDownloadManager.downloadImage(uid) }
    }

    override fun onNext(t: Void?) {}

    /**
     * Errors are ignored, so a failed source leads to no image download.
     */
    override fun onError(e: Throwable) {}

}
