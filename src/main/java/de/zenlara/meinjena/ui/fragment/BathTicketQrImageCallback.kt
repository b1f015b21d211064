/*
 * Chooses the bath ticket QR state once the image lookup reports whether the image is already on
 * disk. A present image selects Image.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Context

import de.zenlara.meinjena.manager.downloading.SyncAssetsDownloadManager

class BathTicketQrImageCallback(private val fragment: BathTicketFragment, private val context: Context, private val observer: BathTicketFragmentRefreshQrCodeImageClosure2x1) : ActivePurchasesFragment.ImageAlreadyDownloadedCallback {

    override fun onImageAlreadyDownloaded(imageAlreadyDownloaded: Boolean) {
        if (imageAlreadyDownloaded) {
            fragment.setQrCodeState(BathTicketFragment.QrCodeState.Image)
        } else {
            // If the image is missing but an asset download is running, Loading is shown;
            // otherwise the observer's one-second check may switch to the reload error.
            if (SyncAssetsDownloadManager.getInstance(context).isDownloadingInProgress)
                fragment.setQrCodeState(BathTicketFragment.QrCodeState.Loading)
            else {
                observer.showReloadDelayed()
            }
        }
    }
}
