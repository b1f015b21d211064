package de.zenlara.meinjena.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.BaseImage
import de.zenlara.meinjena.ui.fragment.ActivePurchasesFragment
import de.zenlara.meinjena.util.FilePathHelper
import java.io.File

/**
 * Shows downloaded images (assets in the documents directory) in image views
 */
object ImageViewHelper {

    private fun fileForImage(imageView: ImageView, image: BaseImage): File =
        FilePathHelper.getAbsoluteDocumentsFile(imageView.context, image.relativeSubdirectory, image.downloadFileName)

    /**
     * loads the downloaded file of [image] into [imageView], with a cross fade if [animated]
     */
    @JvmStatic
    fun setImageFromStorage(imageView: ImageView, image: BaseImage, animated: Boolean) {
        val file = fileForImage(imageView, image)
        if (!file.exists()) {
            TDLog.i("image ${image.uid} is not downloaded yet")
            return
        }
        val request = GlideHelper.with(imageView.context)?.load(file) ?: return
        if (animated) {
            request.transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
        } else {
            request.into(imageView)
        }
    }

    /**
     * shows the downloaded QR code [image] in [imageView]; without smoothing if [sharpScaling], so the
     * code stays readable. [callback] reports whether the image was downloaded and shown.
     */
    @JvmStatic
    fun setQrCodeImageView(imageView: ImageView, image: BaseImage, sharpScaling: Boolean,
                           callback: ActivePurchasesFragment.ImageAlreadyDownloadedCallback?) {
        val file = fileForImage(imageView, image)
        val bitmap = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
        if (bitmap == null) {
            callback?.onImageAlreadyDownloaded(false)
            return
        }
        val drawable = BitmapDrawable(imageView.resources, bitmap)
        drawable.isFilterBitmap = !sharpScaling
        imageView.setImageDrawable(drawable)
        callback?.onImageAlreadyDownloaded(true)
    }

    @JvmStatic
    fun setQrCodeImageView(imageView: ImageView, image: BaseImage, sharpScaling: Boolean) {
        setQrCodeImageView(imageView, image, sharpScaling, null)
    }

    /**
     * a light grey bitmap in the aspect ratio [width]:[height], the placeholder of list images
     */
    @JvmStatic
    fun createScaledPlaceholderBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(0xEE, 0xEE, 0xEE))
        return bitmap
    }
}
