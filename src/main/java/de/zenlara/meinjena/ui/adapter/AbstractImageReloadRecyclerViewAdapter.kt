/*
 * Shows an image for each RecyclerView row. The image is looked up by uid from three stores in
 * turn, and rows are redrawn when a download of that uid finishes. initAssetImageView records
 * which holder and ImageView show which uid, then loadImage shows a placeholder and asks
 * ImageManager. If that lookup errors, it asks ProductManager, then ShopManager, and finally shows
 * the error resource. A found record goes to setImage, which loads the stored file with Glide or
 * queues a download. When onAssetUidDownloadedSuccessfully is called, the recorded holders for
 * that uid are loaded again.
 */
package de.zenlara.meinjena.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.manager.ProductManager
import de.zenlara.meinjena.manager.ShopManager
import de.zenlara.meinjena.manager.downloading.LazyAssetsDownloadManager
import de.zenlara.meinjena.model.middleware.BaseImage
import de.zenlara.meinjena.model.middleware.IHasDownloadsModel
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.model.middleware.entities.ProductImage
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.ui.util.MultiValueHashMap
import de.zenlara.meinjena.util.storage.StorageHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

abstract class AbstractImageReloadRecyclerViewAdapter<VH, M> : RecyclerView.Adapter<VH>(), IHasAssetsAdapter where VH : RecyclerView.ViewHolder {

    /**
     * Maps a uid to every holder recorded under it, so one finished download can refresh several
     * rows.
     */
    private val contentViewHolderForAssetUidCache = MultiValueHashMap<String, VH>()
    /**
     * Reverse lookup from a holder to the uid it was last bound with, used to unregister a
     * recycled holder before it is registered again.
     */
    private val assetUidForContentViewHolderCache = HashMap<VH, String>()
    private val imageViewForHolder = HashMap<VH, ImageView>()

    /**
     * A null uid records nothing, so such a holder is never refreshed by a download notification.
     */
    private fun addViewHolderToCache(holder: VH, imageUid: String?, imageView: ImageView) {
        if (imageUid != null) {
            if (assetUidForContentViewHolderCache[holder] != null) {
                // Removes the whole key of the holder's previous uid before the new uid is
                // registered.
                contentViewHolderForAssetUidCache.removeKey(assetUidForContentViewHolderCache[holder]!!)
                assetUidForContentViewHolderCache.remove(holder)
            }
            contentViewHolderForAssetUidCache.put(imageUid, holder)
            assetUidForContentViewHolderCache.put(holder, imageUid)
            imageViewForHolder.put(holder, imageView)
        }
    }

    /**
     * The imageUid passed here is used only for the caches; loadImage derives its own uid from the
     * model through getImageUid.
     */
    protected fun initAssetImageView(holder: VH, imageView: ImageView, model: M, imageUid: String?) {
        addViewHolderToCache(holder, imageUid, imageView)
        loadImage(imageView, model)
    }

    /**
     * The three lookups are chained through onError: each store is asked only after the one before
     * it signals an error.
     */
    private fun loadImage(imageView: ImageView, model: M) {
        // cancel any old requests
        Glide.with(imageView).clear(imageView)

        // load fallback image
        if (getLoadingImageResource() != -1) {
            // -1 means the subclass has no placeholder resource; then the bitmap is used, which is
            // null unless getLoadingImageBitmap is overridden.
            imageView.setImageResource(getLoadingImageResource())
        } else {
            imageView.setImageBitmap(getLoadingImageBitmap())
        }

        // load download image
        val imageUid = getImageUid(model) ?: return

        // first: check in image database
        ImageManager.getInstance().getImageByIdThreaded(imageUid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Image> {
                    override fun onNext(image: Image) {
                        setImage(imageView, image as BaseImage, imageUid, model)
                    }

                    override fun onCompleted() {
                        TDLog.i("onCompleted in " + javaClass.simpleName)
                    }

                    // Second stage of the fallback chain.
                    override fun onError(e: Throwable) {
                        TDLog.e("onError in " + javaClass.simpleName + ", did not find image for " + model + ", trying image database next")
                        // second: check in product database
                        loadImageFromProductManager(imageUid, model, imageView)
                    }

                })
    }

    /**
     * Runs its lookup on the store the ProductManager instance returns for the application
     * context.
     */
    internal fun loadImageFromProductManager(imageUid: String, model: M, imageView: ImageView) {
        val context = MeinJenaApplication.getInstance().applicationContext
        ProductManager.getInstance(context).getImageByIdThreaded(imageUid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProductImage> {

                    // Third and last stage.
                    override fun onError(e: Throwable) {
                        loadImageFromShopManager(imageUid, model, imageView)
                    }

                    override fun onNext(image: ProductImage) {
                        setImage(imageView, image as BaseImage, imageUid, model)
                    }

                    override fun onCompleted() {
                        TDLog.i("onCompleted in " + javaClass.simpleName)
                    }
                })
    }

    private fun loadImageFromShopManager(imageUid: String, model: M, imageView: ImageView) {
        val context = MeinJenaApplication.getInstance().applicationContext
        ShopManager.getInstance(context).getImageByIdThreaded(imageUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ShopImage> {
                    override fun onCompleted() {
                        TDLog.i("onCompleted in " + javaClass.simpleName)
                    }

                    // All three lookups have failed; with an error resource of -1 the loading
                    // placeholder simply stays.
                    override fun onError(e: Throwable) {
                        TDLog.e("onError in " + javaClass.simpleName + ", did not find image for " + model)
                        if (getErrorImageResource() != -1) {
                            GlideHelper.with(imageView.context)?.load(getErrorImageResource())?.error(getErrorImageResource())?.into(imageView)
                        }
                    }

                    override fun onNext(image: ShopImage) {
                        setImage(imageView, image as BaseImage, imageUid, model)
                    }

                })
    }

    /**
     * Consulted only when getLoadingImageResource returns -1.
     */
    protected open fun getLoadingImageBitmap(): Bitmap? = null

    /**
     * Shows the image if its file is available, otherwise it starts the image download via [LazyAssetsDownloadManager]
     * unless only static asset downloads are allowed
     */
    internal fun setImage(imageView: ImageView, image: BaseImage?, imageUid: String, model: M) {
        TDLog.i("Setting image for " + model)
        // A null result means no stored file is available for this image yet.
        val pictureUri = StorageHelper.getFilePathForDownloadsModel(imageView.context, image as IHasDownloadsModel?, image?.url)
        if (pictureUri != null) {
            GlideHelper.with(imageView.context)?.load(pictureUri)?.transition(DrawableTransitionOptions.withCrossFade())?.into(imageView)
        } else if (!isOnlyStaticAssetDownloadAllowed()) {
            // Only queues the download; the view keeps its placeholder until the adapter is told
            // through onAssetUidDownloadedSuccessfully and reloads.
            LazyAssetsDownloadManager.downloadImage(imageUid)
        }
    }

    /**
     * Scans the whole content list and returns all matching models in list order, or an empty list
     * if none match.
     */
    private fun getModelsForAssetUid(assetUid: String): List<M> {
        val result = mutableListOf<M>()
        for (model in getContentList()) {
            if (modelHasImageUidWithUid(model, assetUid)) {
                result.add(model)
            }
        }

        return result
    }

    /**
     * A null or empty uid is never relevant; otherwise this returns true at the first model whose
     * uid matches.
     */
    private fun isAssetUidRelevant(assetUid: String?): Boolean {
        if (assetUid == null || assetUid.isEmpty()) {
            return false
        }

        for (model in getContentList()) {
            if (modelHasImageUidWithUid(model, assetUid)) {
                return true
            }
        }

        return false
    }

    /**
     * A model without an image uid matches nothing.
     */
    private fun modelHasImageUidWithUid(model: M, uid: String): Boolean {
        val imageUid = getImageUid(model)
        return imageUid != null && imageUid == uid
    }

    /**
     * The holder's own model is not used. For example, two cached holders and two models sharing
     * uid "x" give four loadImage calls, and each view ends with the last model's request.
     */
    override fun onAssetUidDownloadedSuccessfully(assetUid: String?) {
        if (isAssetUidRelevant(assetUid)) {
            if (assetUid != null) {
                for (holder in contentViewHolderForAssetUidCache[assetUid]) {
                    TDLog.i("Updating view for assetUid " + assetUid)
                    for (model in getModelsForAssetUid(assetUid)) {
                        // Holders without a recorded ImageView are logged and skipped.
                        val imageView = imageViewForHolder[holder]
                        if (imageView != null) {
                            TDLog.i("setting image " + assetUid + " to " + holder)
                            loadImage(imageView, model)
                        } else {
                            TDLog.i("Could not update image view for " + assetUid + " because no image view was found")
                        }
                    }

                }
            }
        } else {
            TDLog.i("AssetUid is not relevant ($assetUid)")
        }
    }

    /**
     * Read again on every download notification, so it must reflect the list currently shown.
     */
    abstract fun getContentList(): List<M>

    /**
     * Returning null leaves only the placeholder and starts no lookup.
     */
    abstract fun getImageUid(model: M) : String?

    abstract fun getLoadingImageResource(): Int

    /**
     * Return -1 to show no error image.
     */
    abstract fun getErrorImageResource(): Int

    /**
     * When true, images with no stored file are never queued for download.
     */
    abstract fun isOnlyStaticAssetDownloadAllowed(): Boolean
}
