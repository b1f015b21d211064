/*
 * Shows one stored shop image, such as a QR code, full screen and closes when the toolbar Up view
 * or any part of the root view is tapped. The image uid comes from an intent extra and is resolved
 * through ShopManager as an observable that is observed on the main thread. The image's local file
 * path is then loaded into the view by Glide with a cross-fade. adjustBrightness is called with
 * true in onResume and with false in onPause, which ties it to the time the screen is in the
 * foreground.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityQrCodeImageFullscreenBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ShopManager
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.util.WindowHelper
import de.zenlara.meinjena.util.storage.StorageHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class QrCodeImageFullscreenActivity : BaseActivity() {

    /**
     * Callers must put the image uid under this key; without it, no image is loaded.
     */
    object Extra {
        const val QR_CODE_IMAGE_UID = "QR_CODE_IMAGE_UID"
    }

    lateinit var binding: ActivityQrCodeImageFullscreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_qr_code_image_fullscreen)

        binding.qrCodeImageFullscreenToolbarHomeAsUpImageView.setOnClickListener { onBackPressed() }
        binding.qrCodeImageFullscreenRootView.setOnClickListener { onBackPressed() }

        refreshImageViewImage()
    }

    override fun onResume() {
        super.onResume()
        WindowHelper.adjustBrightness(true, this)
    }

    override fun onPause() {
        // Calling this before super.onPause undoes the onResume call every time the screen leaves
        // the foreground.
        WindowHelper.adjustBrightness(false, this)
        super.onPause()
    }

    private fun refreshImageViewImage() {
        // clear the image view before loading the new image
        Glide.with(binding.qrCodeImageFullscreenQrCodeImageView).clear(binding.qrCodeImageFullscreenQrCodeImageView)

        // When the extra is missing, the method stops here and leaves the view empty, because it
        // was cleared above.
        val barcodeImageUid = intent.extras?.getString(Extra.QR_CODE_IMAGE_UID, null) ?: return

        // Results are moved to the main thread because onNext writes to the image view.
        ShopManager.getInstance(this)
                .getImageByIdThreaded(barcodeImageUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ShopImage> {
                    override fun onCompleted() {
                        TDLog.i("onCompleted in ${javaClass.simpleName}")
                    }

                    // Errors are only logged, so the view stays cleared.
                    override fun onError(e: Throwable) {
                        TDLog.e("onError in ${javaClass.simpleName}, did not find image uid for $barcodeImageUid")
                    }

                    override fun onNext(image: ShopImage) {
                        TDLog.i("Setting image for uid $barcodeImageUid")

                        // we can set the new image now
                        val path = StorageHelper.getFilePathForDownloadsModel(this@QrCodeImageFullscreenActivity, image, image.getURL())

                        // A null path leaves the view empty; GlideHelper.with can also return
                        // null, and then the safe calls skip the load.
                        path?.let {
                            GlideHelper.with(this@QrCodeImageFullscreenActivity)
                                    ?.load(it)
                                    ?.transition(DrawableTransitionOptions.withCrossFade())
                                    ?.into(binding.qrCodeImageFullscreenQrCodeImageView)
                        }
                    }
                })
    }

}
