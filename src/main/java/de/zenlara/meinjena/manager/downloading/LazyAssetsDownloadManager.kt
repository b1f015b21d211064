/*
 * Downloads single image files on demand and records each finished download in the database.
 * downloadImage works on the image thread: it finds an Image or ShopImage by uid, skips it if a
 * DownloadAsset record already exists for its downloadId or it is already pending, stores it in
 * the pending map and queues it on a FileLoaderQueue that writes to a temporary file. Queue
 * callbacks rename the file, drop the pending entry, save a DownloadAsset and post events to the
 * event bus and the optional listener. The pending map is shared by requests, callbacks and bus
 * handlers: reconnecting or becoming active resubmits every pending entry, and becoming inactive
 * cancels the queue but leaves the map as it is.
 */
package de.zenlara.meinjena.manager.downloading

import android.content.Context

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.downloader.FileLoaderQueue
import de.zenlara.meinjena.downloader.FileLoaderQueueListener
import de.zenlara.meinjena.downloader.FileLoaderType
import de.zenlara.meinjena.events.ApplicationEvent
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.events.OnLazyAssetDownloadFailedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.core.CoreManager
import de.zenlara.meinjena.manager.core.ICoreManagerInsertListener
import de.zenlara.meinjena.model.internal.DownloadAsset
import de.zenlara.meinjena.model.internal.DownloadInformation
import de.zenlara.meinjena.model.middleware.BaseImage
import de.zenlara.meinjena.model.middleware.IHasDownloadsModel
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.util.FilePathHelper
import de.zenlara.meinjena.util.LocaleHelper
import de.zenlara.meinjena.util.downloading.DownloadHelper
import de.zenlara.meinjena.util.networking.NetworkingHelper
import de.zenlara.meinjena.util.threading.assets.AsyncCall
import de.zenlara.meinjena.util.threading.assets.ImageDownloadAsyncCaller

import java.io.File
import java.net.URL
import java.util.Date

object LazyAssetsDownloadManager : FileLoaderQueueListener{
    var listener: IAssetsDownloadListener? = null
    /**
     * Passed to the FileLoaderQueue constructor in init as its stop-on-any-error flag.
     */
    private const val shouldFileLoaderQueueStopOnAnyError = false
    private val fileLoaderType = FileLoaderType.retryFileLoader
    /**
     * Pending downloads keyed by downloadId. An entry is added before queuing and removed only in
     * onDownloadFinished, so entries whose download failed, or that were never queued for lack of
     * network, stay here and are resubmitted by restartDownloadOfRemainingAssets.
     */
    internal val downloadIdDownloadInformationHashMap = HashMap<String, DownloadInformation>()
    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    val locale: String
        get() = LocaleHelper.getInstance().localeForApi

    /**
     * Each access builds a new listener whose only job is to log the result of the threaded
     * database write.
     */
    private val newInsertListener: ICoreManagerInsertListener<DownloadAsset>
        get() = object : ICoreManagerInsertListener<DownloadAsset> {

            override fun onSuccess(item: DownloadAsset) {
                TDLog.i("finished writing DownloadAsset " + item.entityFileId + " to database.")
            }

            override fun onError(item: DownloadAsset, e: Throwable) {
                TDLog.i("failed writing DownloadAsset " + item.entityFileId + " to database.")
            }
        }

    private val fileLoaderQueue: FileLoaderQueue

    /**
     * Runs once on first access of the object: image folders exist before any download is queued,
     * and registering on the event bus is what lets the onEvent handlers below receive events.
     */
    init {
        DownloadHelper.createImageFoldersIfNeeded(context)
        this.fileLoaderQueue = FileLoaderQueue(this.fileLoaderType, this, shouldFileLoaderQueueStopOnAnyError)

        MeinJenaEventbus.getInstance().register(this)
    }

    private fun cleanUp() {
        TDLog.i("cleanUp")
        downloadIdDownloadInformationHashMap.clear()
    }

    /**
     * A second entry with the same downloadId replaces the first.
     */
    internal fun addDownloadInformation(downloadInformationToDownload: DownloadInformation) {
        val downloadId = downloadInformationToDownload.downloadId
        downloadIdDownloadInformationHashMap[downloadId] = downloadInformationToDownload
    }


    /**
     * Work runs off the caller's thread on the image thread. A null result covers a missing
     * entity, a missing URL, an asset already recorded as downloaded, or a failed lookup.
     */
    fun downloadImage(uid: String) {
        ImageDownloadAsyncCaller.callAsyncOnImageThread(object : AsyncCall{
            override fun call(){
                val downloadInformationToDownload = getDownloadInformationToDownload(uid)
                if (downloadInformationToDownload == null) {
                    TDLog.e("DownloadInformation is null, can not start download")
                    return
                }

                // Rejects a repeat request while the same downloadId is pending, whether it is
                // queued, failed or waiting for network.
                if (downloadIdDownloadInformationHashMap.containsKey(downloadInformationToDownload.downloadId)) {
                    TDLog.w("DownloadInformation is already in queue and will not be added again")
                    return
                }

                // Adding to the map before queuing lets the queue callbacks find the entry by id,
                // and keeps it for a later retry if handleDownloadOfFile returns false.
                addDownloadInformation(downloadInformationToDownload)
                handleDownloadOfFile(downloadInformationToDownload)
            }
        })
    }

    /**
     * Every DownloadAsset row is loaded and indexed by entityFileId so that
     * createDownloadInformationToDownload can check the download id with one map lookup.
     */
    internal fun getDownloadInformationToDownload(uid: String): DownloadInformation? {

        val coreManager = CoreManager.getInstance(locale)

        try {
            val image: Image? = coreManager.queryById(Image::class.java, uid)
            val shopImage :ShopImage? = coreManager.queryById(ShopImage::class.java,uid)

            val downloadAssets = coreManager.queryForAll(DownloadAsset::class.java)
            val entityDownloadFilesHashMap = HashMap<String, DownloadAsset>()
            for (downloadAsset in downloadAssets) {
                val downloadAssetId = downloadAsset.entityFileId
                entityDownloadFilesHashMap[downloadAssetId] = downloadAsset
            }

            // Image wins if both tables hold the uid; ShopImage is used only as a fallback, and
            // null is returned if neither exists.
            val imageOrShopImage :BaseImage =image ?:shopImage ?: return null

            // If the entity does not implement IHasDownloadsModel, the cast throws and the catch
            // below turns that into a null result.
            return createDownloadInformationToDownload(imageOrShopImage as IHasDownloadsModel, entityDownloadFilesHashMap)
        } catch (e: Exception) {
            TDLog.e("could not get entities from coremanager " + e.message)
        }

        return null
    }
    private fun cancelAllDownloads() {
        TDLog.i("Cancelling all downloads")
        fileLoaderQueue.cancelAllDownloads()
    }

    /**
     * Resubmits every pending entry regardless of why it is still pending.
     */
    private fun restartDownloadOfRemainingAssets() {
        TDLog.i("Restart download of remaining assets, size " + downloadIdDownloadInformationHashMap.size)
        for (downloadInformation in downloadIdDownloadInformationHashMap.values) {
            handleDownloadOfFile(downloadInformation)
        }
    }

    private fun createDownloadInformationToDownload(downloadModel: IHasDownloadsModel, entityDownloadFilesHashMap: HashMap<String, DownloadAsset>): DownloadInformation? {
        val downloadInformation = downloadModel.downloadInformation

        if (downloadInformation.downloadUrl == null) {
            TDLog.e("downloadUrl for " + downloadInformation.downloadId + " is null.")
            return null
        }

        // An existing DownloadAsset row means the file was already fetched, so null is returned.
        // For example, a row with entityFileId "a" blocks download id "a".
        return if (entityDownloadFilesHashMap.containsKey(downloadInformation.downloadId)) {
            null
        } else downloadInformation

    }


    /**
     * Without a connection nothing is queued and false is returned, but the caller's map entry
     * remains, so the NetworkEvent handler picks it up later.
     */
    internal fun handleDownloadOfFile(downloadInformation: DownloadInformation): Boolean {
        TDLog.i("Started handling download of file.")
        if (!NetworkingHelper.haveNetworkConnection(context)) {
            TDLog.e("Cannot handleDownloadOfFiles page content no network connection available.")
            return false
        }

        addDownloadInformationToQueue(downloadInformation)
        return true
    }

    private fun addDownloadInformationToQueue(downloadInformation: DownloadInformation) {

        val targetFilePath = FilePathHelper.getAbsoluteDocumentsFile(context, downloadInformation.relativeSubdirectory, downloadInformation.filename)
        // The queue writes to the same subdirectory under the name "tdstemp" plus filename.
        // onDownloadFinished turns that file into the final one via
        // DownloadHelper.renameTemporaryFile.
        val temporaryTargetFilePath = FilePathHelper.getAbsoluteDocumentsFile(context, downloadInformation.relativeSubdirectory, "tdstemp" + downloadInformation.filename)
        addToDownloadQueue(downloadInformation, targetFilePath, temporaryTargetFilePath)
    }

    private fun addToDownloadQueue(downloadInformation: DownloadInformation, targetFilePath: File, temporaryTargetFilePath: File) {
        try {
            // A malformed or unparsable URL throws here. The error is only logged, and the entry
            // stays in the pending map.
            val remoteUrl = URL(downloadInformation.downloadUrl)
            val id = downloadInformation.downloadId

            fileLoaderQueue.addDownload(remoteUrl, temporaryTargetFilePath, id)
        } catch (e: Exception) {
            e.printStackTrace()
            TDLog.e(e.message)
        }

    }

    private fun getDownloadInformationForDownloadId(downloadId: String): DownloadInformation? {
        return if (downloadIdDownloadInformationHashMap.containsKey(downloadId)) {
            downloadIdDownloadInformationHashMap[downloadId]
        } else null
    }

    //////// DOWNLOAD QUEUE CALLBACK ///

    override fun onDownloadFailed(queue: FileLoaderQueue, remoteUrl: URL, targetFilePath: File, id: String) {
        TDLog.i("onDownloadFailed in LazyAssetsDownloadManager")

        val errorMessage = "Download failed for Url $remoteUrl with targetFile ${targetFilePath.absolutePath} for id $id"
        TDLog.e("onDownloadFailed $errorMessage")

        // The entry is not removed on failure, so the same download is tried again on the next
        // reconnect or app activation. Listeners are told the entity uid, not the downloadId.
        val downloadInformation = getDownloadInformationForDownloadId(id)
        if (downloadInformation == null) {
            TDLog.e("could not find downloadInformation for downloadId $id")
            return
        }
        val uid = downloadInformation.uid

        val meinJenaEventbus = MeinJenaEventbus.getInstance()
        meinJenaEventbus.postOnMainThread(OnLazyAssetDownloadFailedEvent(uid))

    }

    override fun onDownloadFinished(queue: FileLoaderQueue, remoteUrl: URL, targetFilePath: File, id: String) {
        TDLog.i("onDownloadFinished in LazyAssetsDownloadManager (id: $id)")
        // The rename happens before the map lookup, so it is done even when the id is no longer
        // known.
        val resultFile: File = DownloadHelper.renameTemporaryFile(targetFilePath)

        val downloadInformation = getDownloadInformationForDownloadId(id)
        if (downloadInformation == null) {
            TDLog.e("could not find downloadInformation for downloadId $id")
            return
        }

        // Removed before the progress report below, so the reported count excludes this finished
        // file.
        downloadIdDownloadInformationHashMap.remove(id)

        val today = Date()
        val downloadAsset = DownloadAsset()
        downloadAsset.entityFileId = downloadInformation.downloadId
        downloadAsset.isDownloaded = true
        downloadAsset.downloadedOn = today
        downloadAsset.fileName = resultFile.absolutePath

        // Once saved, this row makes getDownloadInformationToDownload return null for the same
        // downloadId, so the file is not fetched again. The write runs asynchronously and only
        // logs its outcome.
        CoreManager.getInstance(locale).insertOrUpdateThreaded(downloadAsset, newInsertListener)

        TDLog.i("onAssetsDownloadProgress( " + queue.downloadsInQueue + ", " + downloadIdDownloadInformationHashMap.size + ")")
        if (listener != null) {
            // Reports the queue's current downloadsInQueue together with the number of entries
            // still pending in the map.
            listener!!.onAssetsDownloadProgress(queue.downloadsInQueue, downloadIdDownloadInformationHashMap.size)
        }

        val uid = downloadInformation.uid
        MeinJenaEventbus.getInstance().postOnMainThread(OnAssetDownloadedEvent(uid))
    }

    override fun onDownloadProgressUpdate(queue: FileLoaderQueue, remoteUrl: URL, targetFilePath: File, id: String, progress: Int) {
        TDLog.i("onDownloadProgressUpdate for " + id + ": " + progress)
    }

    override fun onAllDownloadsCancelled(queue: FileLoaderQueue) {
        TDLog.i("onAllDownloadsCancelled in LazyAssetsDownloadManager")
        if (listener != null) {
            listener!!.onAllAssetsCanceled()
        }
    }

    override fun onAllDownloadsFinished(queue: FileLoaderQueue) {
        TDLog.i("onAllDownloadsFinished in LazyAssetsDownloadManager")
        if (listener != null) {
            listener!!.onAllAssetsDownloaded()
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: NetworkEvent) {
        // A reconnect while the app is in the background does nothing; the pending entries are
        // resubmitted later by APPLICATION_BECOME_ACTIVE.
        if (NetworkEvent.ON_INTERNET_CONNECTED == event && MeinJenaApplication.isAppActive()) {
            TDLog.i("onNetworkEvent: $event: start pending downloads again")
            this.restartDownloadOfRemainingAssets()
        }
    }



    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEvent(event: ApplicationEvent) {
        // Cancelling leaves the pending map intact, which is what lets the active branch resubmit
        // the same entries.
        if (ApplicationEvent.APPLICATION_BECOME_INACTIVE == event) {
            this.cancelAllDownloads()
        } else if (ApplicationEvent.APPLICATION_BECOME_ACTIVE == event) {
            this.restartDownloadOfRemainingAssets()
        }
    }
}
