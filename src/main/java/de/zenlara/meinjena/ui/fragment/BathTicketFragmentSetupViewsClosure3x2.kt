/*
 * Once the source completes, starts downloading the necessary sync assets through the fragment's
 * context. Items and errors are ignored.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.manager.downloading.SyncAssetsDownloadManager

import rx.Subscriber

class BathTicketFragmentSetupViewsClosure3x2(private val fragment: BathTicketFragment) : Subscriber<Void>() {
    override fun onCompleted() {
        SyncAssetsDownloadManager.getInstance(fragment.context).downloadNecessaryFiles()
    }

    override fun onError(e: Throwable?) {
    }

    override fun onNext(t: Void?) {
    }

}
