/*
 * Downloads the static images that the image, product and shop managers need and that are not yet
 * recorded in the database, through one FileLoaderQueue, and stores each finished file as a
 * DownloadAsset. downloadNecessaryFiles does its work on the image thread. It collects the pending
 * DownloadInformation entries into a list and an id map, then queues each one. The queue calls
 * back onDownloadFinished for each file, and onAllDownloadsFinished or onAllDownloadsCancelled at
 * the end; both clear the shared list and map and reset the downloading flag. A request that
 * arrives while downloading cancels the queue and sets a flag, so the cancel callback starts a
 * fresh pass.
 */
package de.zenlara.meinjena.manager.downloading;

import android.content.Context;

import de.zenlara.meinjena.downloader.FileLoaderQueue;
import de.zenlara.meinjena.downloader.FileLoaderQueueListener;
import de.zenlara.meinjena.downloader.FileLoaderType;
import de.zenlara.meinjena.events.OnAllAssetsDownloadedEvent;
import de.zenlara.meinjena.events.OnAssetDownloadedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.ImageManager;
import de.zenlara.meinjena.manager.ProductManager;
import de.zenlara.meinjena.manager.ShopManager;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.manager.core.ICoreManagerInsertListener;
import de.zenlara.meinjena.model.internal.DownloadAsset;
import de.zenlara.meinjena.model.internal.DownloadInformation;
import de.zenlara.meinjena.model.middleware.IHasDownloadsModel;
import de.zenlara.meinjena.util.FilePathHelper;
import de.zenlara.meinjena.util.LocaleHelper;
import de.zenlara.meinjena.util.downloading.DownloadHelper;
import de.zenlara.meinjena.util.networking.NetworkingHelper;
import de.zenlara.meinjena.util.threading.assets.AsyncCall;
import de.zenlara.meinjena.util.threading.assets.ImageDownloadAsyncCaller;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * Singleton held in INSTANCE that also acts as the listener of its own FileLoaderQueue, so the
 * queue's callbacks arrive at the overridden methods below.
 */
public class SyncAssetsDownloadManager implements FileLoaderQueueListener {

    /**
     * One instance at a time; getInstance with a different locale replaces it with a new one.
     */
    private static SyncAssetsDownloadManager INSTANCE = null;

    private Context context = null;
    private FileLoaderQueue fileLoaderQueue = null;
    private IAssetsDownloadListener listener;

    private String locale;
    private String displayDensity;

    /**
     * isDownloading is set when the first item is queued and cleared by the finish or cancel
     * callback; isPreparingDownloads covers the time from the request until the async call ends.
     */
    private boolean isDownloading = false;
    private boolean isPreparingDownloads = false;
    private boolean finishedDownloading = false;

    private boolean errorWhileExecuting = false;
    private boolean shouldRestartLoaderOnError = false;

    /**
     * Field initializers run before the constructor body, so the queue created there uses
     * retryFileLoader and does not stop on any error.
     */
    private FileLoaderType fileLoaderType = FileLoaderType.retryFileLoader;
    private boolean shouldFileLoaderQueueStopOnAnyError = false;

    /**
     * Queue callbacks carry only the identifier, so this map, keyed by download id, leads back to
     * the DownloadInformation; it is filled and cleared together with the list below.
     */
    HashMap<String, DownloadInformation> downloadIdDownloadInformationHashMap = new HashMap<String, DownloadInformation>();
    /**
     * The list that handleDownloadOfFiles queues; its size is the total passed to the listener's
     * progress callback.
     */
    Collection<DownloadInformation> downloadInformationToDownloadCollection = new ArrayList<DownloadInformation>();
    Collection<DownloadAsset> pendingDownloadFiles = new ArrayList<DownloadAsset>();

    /**
     * Set when a new request cancels a running download; read and reset in
     * onAllDownloadsCancelled.
     */
    boolean retryAfterNextOnCancelCalled = false;


    /**
     * Also true before any file is queued, because downloadNecessaryFiles sets
     * isPreparingDownloads before posting its async call.
     */
    public boolean isDownloadingInProgress() {
        return isDownloading || isPreparingDownloads;
    }


    private SyncAssetsDownloadManager(Context context) {
        // Uses the API locale from LocaleHelper when no locale is given.
        this(context, LocaleHelper.getInstance().getLocaleForApi());
    }

    private SyncAssetsDownloadManager(Context context, String locale) {
        this.context = context;
        // Each instance builds its own queue with itself as listener, so a replaced instance keeps
        // its own queue.
        fileLoaderQueue = new FileLoaderQueue(fileLoaderType, this, shouldFileLoaderQueueStopOnAnyError);
        this.locale = locale;
        this.displayDensity = displayDensity;
    }

    /**
     * The context from the first call is kept; later contexts are ignored until the instance is
     * replaced.
     */
    public static SyncAssetsDownloadManager getInstance(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new SyncAssetsDownloadManager(context);
        }
        return INSTANCE;
    }

    /**
     * A different locale replaces the instance, and the listener is carried over. Example: the
     * instance holds "de" and "en" is passed, so a new "en" instance starts with empty lists and
     * false flags but the same listener.
     */
    public static SyncAssetsDownloadManager getInstance(Context context, String locale) {
        if(INSTANCE == null || !INSTANCE.getLocale().equals(locale)) {
            TDLog.i("Creating new SyncAssetsDownloadManager instance for language " + locale);
            if(INSTANCE == null) {
                INSTANCE = new SyncAssetsDownloadManager(context, locale);
            } else {
                IAssetsDownloadListener previousListener = INSTANCE.getListener();
                INSTANCE = new SyncAssetsDownloadManager(context, locale);
                INSTANCE.setListener(previousListener);
            }
        }
        return INSTANCE;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getDisplayDensity() {
        return this.displayDensity;
    }

    public IAssetsDownloadListener getListener() {
        return listener;
    }

    public void setListener(IAssetsDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after finish, cancel or a missing network so the next pass starts from an empty list
     * and map; the flags are left alone.
     */
    private void cleanUp() {
        this.downloadIdDownloadInformationHashMap.clear();
        this.downloadInformationToDownloadCollection.clear();
    }

    /**
     * A duplicate download id is added to the list twice, while the map keeps only the last entry
     * for it.
     */
    private void addDownloadInformation(Collection<DownloadInformation> downloadInformationCollection) {
        for(DownloadInformation downloadInformation : downloadInformationCollection) {
            this.downloadInformationToDownloadCollection.add(downloadInformation);
            this.downloadIdDownloadInformationHashMap.put(downloadInformation.getDownloadId(), downloadInformation);
        }
    }

    /**
     *  This downloads the images that are needed to display the content of the downloaded editions.
     *  You can subscribe to the events published by the downloadmanager to get the progress of the
     *  operation.
     */
    public void downloadNecessaryFiles() {
        // Set before posting so that isDownloadingInProgress reports true at once, before the
        // async call runs.
        this.isPreparingDownloads = true;
        ImageDownloadAsyncCaller.callAsyncOnImageThread(new AsyncCall() {
            @Override
            public void call() {
                // While a download runs, nothing new is added; the queue is cancelled, and
                // onAllDownloadsCancelled clears the state and, because of the flag, calls this
                // method again to build a fresh list.
                if(isDownloading) {
                    retryAfterNextOnCancelCalled = true;
                    cancelAllDownloads();
                    isPreparingDownloads = false;
                } else {
                    addDownloadInformation(getAllDownloadInformationsToDownload());
                    handleDownloadOfFiles();
                    isPreparingDownloads = false;
                }
            }
        });
    }

    private void cancelAllDownloads() {
        TDLog.i("cancelAllDownloads() 1");
        if(this.fileLoaderQueue != null) {
            this.fileLoaderQueue.cancelAllDownloads();
        }
        TDLog.i("cancelAllDownloads() 2");
    }


    /**
     * Gathers entries from three managers and returns them. On any exception it returns whatever
     * was added before the exception, possibly nothing, and an empty result ends the pass as if
     * all files were present.
     */
    private Collection<DownloadInformation> getAllDownloadInformationsToDownload() {
        CoreManager mgr = CoreManager.getInstance(this.locale);
        Collection<DownloadInformation> downloadInformationsToDownload = new ArrayList<DownloadInformation>();

        try {
            Collection<? extends IHasDownloadsModel> images = ImageManager.getInstance().getStaticImages();
            Collection<? extends IHasDownloadsModel> productImages = ProductManager.Companion.getInstance(this.context).getStaticImages();
            Collection<? extends IHasDownloadsModel> shopImages = ShopManager.Companion.getInstance(context).getStaticImages();

            // Only logs; a null collection throws in the loop of getDownloadInformationsToDownload
            // and is caught below.
            if(images != null && shopImages != null && productImages != null) {
                TDLog.i("Found " + images.size() + " images to download " +
                        "AND " + productImages.size() + " productImages to download " +
                        "AND " + shopImages.size() + " shopImages to download");
            }

            // check which of the image informations we already downloaded
            Collection<DownloadAsset> downloadAssets = mgr.queryForAll(DownloadAsset.class);
            // Keyed by entity file id, which is compared with download ids; any stored
            // DownloadAsset counts as downloaded, whatever its downloaded flag.
            HashMap<String, DownloadAsset> downloadAssetIdsAlreadyHad = new HashMap<String, DownloadAsset>();
            for(DownloadAsset downloadAsset : downloadAssets) {
                downloadAssetIdsAlreadyHad.put(downloadAsset.getEntityFileId(), downloadAsset);
            }

            // get all values that are still to download and add them to download collection.
            downloadInformationsToDownload.addAll(getDownloadInformationsToDownload(shopImages, downloadAssetIdsAlreadyHad));
            // The order shop, product, then general images sets the order in which files enter the
            // queue.
            downloadInformationsToDownload.addAll(getDownloadInformationsToDownload(productImages, downloadAssetIdsAlreadyHad));
            downloadInformationsToDownload.addAll(getDownloadInformationsToDownload(images, downloadAssetIdsAlreadyHad));

        } catch (Exception ex) {
            TDLog.e("could not get entities from coremanager " + ex.getMessage());
        }

        return downloadInformationsToDownload;
    }



    /**
     * Skips user-triggered entries and entries without a URL, and returns the rest whose download
     * id has no stored DownloadAsset.
     */
    private Collection<DownloadInformation> getDownloadInformationsToDownload(Collection<? extends IHasDownloadsModel> iHasDownload, HashMap<String, DownloadAsset> alreadyDownloaded) {
        Collection<DownloadInformation> downloadInformations = new ArrayList<DownloadInformation>();
        for(IHasDownloadsModel clazz : iHasDownload) {
            DownloadInformation info = clazz.getDownloadInformation();
            if(info.isDownloadTriggeredByUser()) {
                continue;
            }
            if(info.getDownloadUrl() == null) {
                TDLog.w("downloadUrl for " + info.getDownloadId() + " is null.");
                continue;
            }
            if(!alreadyDownloaded.containsKey(info.getDownloadId())) {
                downloadInformations.add(info);
            }
        }

        return downloadInformations;
    }


    /**
     * Returns false when already downloading or offline, and true otherwise, including when the
     * list is empty.
     */
    private boolean handleDownloadOfFiles() {
        TDLog.i("Started handling download of files. Is already downloading: " + isDownloading);
        final Collection<DownloadInformation> downloadInformations = downloadInformationToDownloadCollection;

        if(this.isDownloading) {
            TDLog.i("SyncAssetsDownloadManager is already downloading.");
            return false;
        }

        // Offline, the list and map are cleared so the next request starts over; isDownloading
        // stays false and the listener gets no call.
        if(!NetworkingHelper.haveNetworkConnection(this.context)) {
            TDLog.e("Cannot handleDownloadOfFiles page content no network connection available.");
            cleanUp();
            return false;
        }

        // every finished download is written to the database in onDownloadFinished.

        // now start downloading all the images we have in total minus the ones we have.
        DownloadHelper.createImageFoldersIfNeeded(this.context);
        for (DownloadInformation downloadInformation : downloadInformations) {
            // Set for each item before it is added, so a reset below can be undone by the next
            // item.
            this.isDownloading = true;
            addDownloadInformationToQueue(downloadInformation);

            // If the queue already reports nothing pending or active after an add, the downloading
            // flag is dropped here.
            if(fileLoaderQueue.hasFinishedDownloading()) {
                TDLog.i("file loader queue has no pending downloads and is not downloading anything");
                this.isDownloading = false;
                this.finishedDownloading = true;
            }
        }
        TDLog.i("Added " + downloadInformations.size() + " downloads to download queue.");

        // since we did not add any files to download the onDownloadFinished will not be called
        // so we send the event right now that all assets are already downloaded.
        if (downloadInformations.size() == 0) {
            onAllDownloadsFinished(fileLoaderQueue);
        }

        return true;
    }


    /**
     * The download goes to a temporary file in the same folder, named "tdstemp" plus the filename
     * (for "a.jpg", "tdstempa.jpg"); onDownloadFinished renames it.
     */
    private void addDownloadInformationToQueue(DownloadInformation downloadInformation) {
        File targetFile = FilePathHelper.getAbsoluteDocumentsFile(context,
                downloadInformation.getRelativeSubdirectory(),
                downloadInformation.getFilename());
        File tempTargetFile = FilePathHelper.getAbsoluteDocumentsFile(context,
                downloadInformation.getRelativeSubdirectory(),
                "tdstemp" + downloadInformation.getFilename());

        addToDownloadQueue(downloadInformation, targetFile, tempTargetFile);
    }


    private void addToDownloadQueue(DownloadInformation downloadInformation, File targetFile, File targetFileTemp) {
        // A malformed URL is logged and the item is not queued, but it stays in the list and still
        // counts in the progress total.
        try {
            URL url = new URL(downloadInformation.getDownloadUrl());
            String downloadId = downloadInformation.getDownloadId();
            fileLoaderQueue.addDownload(url, targetFileTemp, downloadId);
        } catch(Exception ex) {
            ex.printStackTrace();
            TDLog.e(ex.getMessage());
        }
    }

    /**
     * Returns null for an unknown id, for example once cleanUp has emptied the map.
     */
    private DownloadInformation getDownloadInformationForDownloadId(String downloadId) {
        if(this.downloadIdDownloadInformationHashMap.containsKey(downloadId)) {
            return this.downloadIdDownloadInformationHashMap.get(downloadId);
        }
        return null;
    }

    // this is the subscriber for writing the currently downloaded images to the database.
    private ICoreManagerInsertListener<DownloadAsset> getNewInsertListener() {
        // Both outcomes are only logged; if the insert fails, no DownloadAsset exists for the
        // file, so the next pass downloads it again.
        return new ICoreManagerInsertListener<DownloadAsset>() {
            @Override
            public void onSuccess(DownloadAsset downloadAsset) {
                TDLog.i("finished writing DownloadAsset " + downloadAsset.getEntityFileId() + " to database.");
            }

            @Override
            public void onError(DownloadAsset downloadAsset, Throwable throwable) {
                TDLog.i("failed writing DownloadAsset " + downloadAsset.getEntityFileId() + " to database.");
            }
        };
    }

    @Override
    public void onDownloadFailed(FileLoaderQueue fileLoader, URL url, File targetFile, String identifier) {
        TDLog.i("onDownloadFailed in SyncAssetsDownloadManager");
        // Failures reported after a finish or cancel are ignored.
        if(!this.isDownloading) {
            return;
        }
        String logMessage = "Download failed for Url " + url.toString() + " with targetFile " + targetFile.getAbsolutePath() + " for id Edition " + identifier;
        TDLog.i("onDownloadFailed " + logMessage);
        this.errorWhileExecuting = true;
    }

    @Override
    public void onDownloadFinished(FileLoaderQueue fileLoader, URL url, File targetFile, String identifier) {
        TDLog.i("onDownloadFinished in SyncAssetsDownloadManager (id: " + identifier + ")");
        // The temporary file is renamed before the id lookup, so it is renamed even when the id is
        // unknown.
        File newFilePath = DownloadHelper.renameTemporaryFile(targetFile);

        DownloadInformation dlInfo = getDownloadInformationForDownloadId(identifier);
        if(dlInfo == null) {
            TDLog.e("could not find downloadInformation for downloadId " + identifier);
            return;
        }

        // The stored asset keeps the absolute path after the rename and the current time; it is
        // what marks this id as done on later passes.
        Date downloadedDate = new Date();

        // write file into database and remember what has been downloaded.
        DownloadAsset asset = new DownloadAsset();
        asset.setEntityFileId(dlInfo.getDownloadId());
        asset.setDownloaded(true);
        asset.setDownloadedOn(downloadedDate);
        asset.setFileName(newFilePath.getAbsolutePath());
        CoreManager.getInstance(this.locale).insertOrUpdateThreaded(asset, getNewInsertListener());

        TDLog.i("onAssetsDownloadProgress( " + fileLoader.getDownloadsInQueue() + ", " + this.downloadInformationToDownloadCollection.size() + ")");

        // notify the listener, if we have one
        if(this.listener != null) {
            // The first value is the number of downloads still in the queue, the second the total
            // queued in this pass.
            this.listener.onAssetsDownloadProgress(fileLoader.getDownloadsInQueue(), this.downloadInformationToDownloadCollection.size());
        }

        String entityUid = dlInfo.getUid();
        // The event carries the entity's uid, not the download id.
        MeinJenaEventbus.getInstance().postOnMainThread(new OnAssetDownloadedEvent(entityUid));
    }

    @Override
    public void onDownloadProgressUpdate(FileLoaderQueue fileLoader, URL url, File targetFile, String identifier, int downloadProgress) {
        TDLog.i("onDownloadProgressUpdate for " + identifier + ": " + downloadProgress);
    }

    @Override
    public void onAllDownloadsCancelled(FileLoaderQueue fileLoader) {
        TDLog.i("onAllDownloadsCancelled in SyncAssetsDownloadManager");
        // The state is cleared before the retry check, so the new pass collects its list from
        // scratch.
        this.isDownloading = false;
        cleanUp();

        if(this.retryAfterNextOnCancelCalled) {
            // The new pass runs asynchronously and sees isDownloading as false, so it builds and
            // queues a fresh list; the flag is reset right after posting it.
            downloadNecessaryFiles();
            this.retryAfterNextOnCancelCalled = false;
        } else if (listener != null) {
            listener.onAllAssetsCanceled();
        }
    }

    @Override
    public void onAllDownloadsFinished(FileLoaderQueue fileLoader) {
        // Also called directly by handleDownloadOfFiles when there is nothing to download, with
        // this manager's own queue as the argument.
        TDLog.i("onAllDownloadsFinished in SyncAssetsDownloadManager");
        this.isDownloading = false;

        // tell interested parties to listen TOO!
        MeinJenaEventbus.getInstance().postOnMainThread(new OnAllAssetsDownloadedEvent());

        cleanUp();

        if (listener != null) {
            listener.onAllAssetsDownloaded();
        }
    }

}
