/*
 * Receives the QR code image for a bath ticket and updates the fragment's QR state. A delivered
 * image goes to ImageViewHelper, and BathTicketQrImageCallback then picks the state. On error it
 * logs and falls back to the delayed reload path.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Context
import android.os.Handler
import android.widget.ImageView

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.ui.util.ImageViewHelper

import rx.Observer

class BathTicketFragmentRefreshQrCodeImageClosure2x1(private val fragment: BathTicketFragment, private val qrCodeImageView: ImageView, private val context: Context) : Observer<ShopImage> {

    override fun onCompleted() {
        TDLog.i("onCompleted in PublicTransportTicketFragment")
    }

    override fun onError(e: Throwable) {
        TDLog.e("onError in PublicTransportTicketFragment, did not find image for purchase ${fragment.shopPurchase.name}")
        showReloadDelayed()
    }

    override fun onNext(image: ShopImage) {
        ImageViewHelper.setQrCodeImageView(qrCodeImageView, image, true, BathTicketQrImageCallback(fragment, context, this))
    }

    fun showReloadDelayed() {
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one.
        val handler = Handler()
        handler.postDelayed({
            // After one second the error-with-reload state is set only if no image was shown
            // meanwhile.
            if (fragment.qrCodeState != BathTicketFragment.QrCodeState.Image)
                fragment.setQrCodeState(BathTicketFragment.QrCodeState.ErrorWithReload)

        }, 1000)
    }
}
