/*
 * Base list adapter that fills row image views from image records fetched through ImageManager by
 * asset uid. Each load first shows a placeholder, then shows the local file if one exists, and
 * otherwise asks LazyAssetsDownloadManager to download it unless only static assets are allowed.
 * Subclasses call initAssetImageView on every bind, which keeps three maps linking holder, uid and
 * image view. When a download finishes, onAssetUidDownloadedSuccessfully uses those maps to reload
 * the affected views. preFetchImage only starts downloads ahead of scrolling and never touches
 * views; all callbacks run on the main thread.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ArrayAdapter
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.manager.downloading.LazyAssetsDownloadManager
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.ui.util.MultiValueHashMap
import de.zenlara.meinjena.util.storage.StorageHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

/**
 * Subclasses supply the list, the placeholder and error resource ids (-1 means none), the image
 * uid of each model, and whether downloads are restricted.
 */
abstract class AbstractImageReloadListAdapter<T>(
    context: Context,
    layout: Int,
    values: List<T>
) : ArrayAdapter<T>(context, layout, values), IHasAssetsAdapter {

    abstract fun getContentList(): List<T>
    abstract fun getErrorImageResource(): Int
    abstract fun getLoadingImageResource(): Int
    abstract fun getImageUid(model: T): String?
    abstract fun isOnlyStaticAssetDownloadAllowed(): Boolean

    /**
     * Maps a uid to the holders last bound to it, so a finished download can find every view
     * showing that image.
     */
    private val contentViewHolderForAssetUidCache = MultiValueHashMap<String, ViewHolder>()
    /**
     * Reverse lookup from a holder to its current uid, so a recycled holder's old registration can
     * be removed when it is rebound.
     */
    private val assetUidForContentViewHolderCache = HashMap<ViewHolder, String>()
    private val imageViewForHolder = HashMap<ViewHolder, ImageView>()

    /**
     * A null uid leaves all three maps untouched. Otherwise the holder's previous uid key is
     * removed before the new uid is registered. Without this step, a rebound row would be
     * refreshed with an image it no longer shows.
     */
    private fun addViewHolderToCache(holder: ViewHolder, imageUid: String?, imageView: ImageView){
        if(imageUid != null){
            if(assetUidForContentViewHolderCache[holder] != null){
                contentViewHolderForAssetUidCache.removeKey(assetUidForContentViewHolderCache[holder]!!)
                assetUidForContentViewHolderCache.remove(holder)
            }
            contentViewHolderForAssetUidCache.put(imageUid, holder)
            assetUidForContentViewHolderCache[holder] = imageUid
            imageViewForHolder[holder] = imageView
        }
    }

    protected open inner class ViewHolder

    /**
     * Used only when getLoadingImageResource returns -1; the default null leaves the view empty
     * while loading.
     */
    protected open fun getLoadingImageBitmap(): Bitmap? = null

    /**
     * The caches are updated before the load starts, so a download that finishes later targets
     * this holder's current uid.
     */
    protected fun initAssetImageView(holder: ViewHolder, imageView: ImageView, model: T, imageUid: String?) {
        addViewHolderToCache(holder, imageUid, imageView)
        loadImage(imageView, model)
    }

    /**
     * @param position if 0, will load assets of the first four entries, otherwise of the entry three positions ahead
     */
    protected fun preFetchImage(position: Int){
        // For example, position 0 prefetches rows 0 to 3, and position 5 prefetches row 8.
        if(position == 0){
            val jump = 4
            for(pos in 0 until jump){
                preFetchImage(getContentList(), pos)
            }
        } else {
            preFetchImage(getContentList(), position + 3)
        }
    }

    private fun preFetchImage(list: List<T>, position: Int) {
        // Positions past the end of the list are ignored, so near the bottom of the list nothing
        // is prefetched.
        if(position >= list.size){
            return
        }
        val item: T = list[position]

        val imageUid: String? = getImageUid(item)
        if (imageUid == null) {
            return
        }

        ImageManager.getInstance()
            .getImageByIdThreaded(imageUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image> {
                override fun onCompleted() {
                    TDLog.i("onCompleted in " + javaClass.simpleName)
                }

                override fun onError(e: Throwable) {
                    TDLog.e("onError in " + javaClass.simpleName + ", did not find image for " + item)
                }

                override fun onNext(image: Image) {
                    TDLog.i("Setting image for " + item)
                    val uri = StorageHelper.getFilePathForDownloadsModel(context, image, image.url)
                    // A missing local file only triggers a download here; the view is updated
                    // later through onAssetUidDownloadedSuccessfully.
                    if(uri == null && !isOnlyStaticAssetDownloadAllowed()) {
                        LazyAssetsDownloadManager.downloadImage(imageUid)
                    }
                }
            })
    }

    private fun loadImage(imageView: ImageView, item: T) {
        //cancels all previous requests
        Glide.with(imageView).clear(imageView)

        // The placeholder is set at once so a recycled view does not keep showing its previous
        // image while the new one resolves.
        val loadingResource = getLoadingImageResource()
        if (loadingResource != -1) {
            imageView.setImageResource(loadingResource)
        } else {
            imageView.setImageBitmap(getLoadingImageBitmap())
        }

        // Without a uid the placeholder stays in place.
        val imageUid: String? = getImageUid(item)
        if (imageUid == null) {
            return
        }

        ImageManager.getInstance()
            .getImageByIdThreaded(imageUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image> {
                override fun onCompleted() {
                    TDLog.i("onCompleted in " + javaClass.simpleName)
                }

                override fun onError(e: Throwable) {
                    TDLog.e("onError in " + javaClass.simpleName + ", did not find image for " + item)
                    // If no image record is found, the error resource is shown when one is
                    // defined.
                    if (getErrorImageResource() != -1) {
                        GlideHelper.with(context)?.load(getErrorImageResource())?.error(getErrorImageResource())?.into(imageView)
                    }
                }

                override fun onNext(image: Image) {
                    TDLog.i("Setting image for " + item)
                    val uri = StorageHelper.getFilePathForDownloadsModel(context, image, image.url)
                    if (uri != null) {
                        GlideHelper.with(context)?.load(uri)?.transition(DrawableTransitionOptions.withCrossFade())?.into(imageView)
                    } else {
                        // When no local file exists yet, the download is requested and the
                        // placeholder stays until onAssetUidDownloadedSuccessfully reloads this
                        // view.
                        if(!isOnlyStaticAssetDownloadAllowed()) {
                            LazyAssetsDownloadManager.downloadImage(imageUid)
                        }
                    }
                }
            })
    }

    /**
     * Linear scan over the current list that returns every model whose image uid equals assetUid.
     */
    private fun getModelsForAssetUid(assetUid: String?): MutableList<T> {
        val retList = ArrayList<T>()
        for (item in getContentList()) {
            if (modelHasImageUidWithUid(item, assetUid)) {
                retList.add(item)
            }
        }
        return retList
    }

    /**
     * A null or empty uid is never relevant; otherwise the uid is relevant only if some model in
     * the current list uses it.
     */
    private fun isAssetUidRelevant(assetUid: String?): Boolean {
        if(assetUid.isNullOrEmpty()) {
            return false
        }
        for (item in getContentList()) {
            if (modelHasImageUidWithUid(item, assetUid)) {
                return true
            }
        }
        return false
    }

    /**
     * A model without an image uid never matches, even when uid is null.
     */
    private fun modelHasImageUidWithUid(item: T, uid: String?): Boolean = getImageUid(item)?.let { it == uid } ?: false

    // IHasAssetsAdapter //
    override fun onAssetUidDownloadedSuccessfully(assetUid: String?) {
        // Downloads for images that are not in the current list are ignored.
        if (!isAssetUidRelevant(assetUid)) {
            TDLog.i("AssetUid is not relevant (" + assetUid + ")")
            return
        }

        assetUid?.let { assetUidNotNull ->
            for (viewHolder in contentViewHolderForAssetUidCache[assetUidNotNull]) {
                TDLog.i("Updating view for assetUid " + assetUidNotNull)
                // Each cached holder's view is reloaded once per matching model, so when several
                // models share a uid, the last load wins.
                for (item in getModelsForAssetUid(assetUidNotNull)) {
                    val imageView = imageViewForHolder[viewHolder]
                    imageView?.let {
                        TDLog.i("setting image $assetUidNotNull to $viewHolder")
                        loadImage(it, item)
                    }?: run {
                        TDLog.i("Could not update image view for " + assetUidNotNull + " because no image view was found")
                    }
                }
            }
        }
    }
}
