/*
 * Runs downloads one after another from a FIFO deque. The next entry starts only when the active
 * loader reports success or error through the LoaderListener callbacks, and each outcome is
 * forwarded to a FileLoaderQueueListener. Unlike FileLoaderList it has no stop by id: any
 * cancellation ends the whole queue and is reported as all downloads cancelled. With
 * shouldStopOnAnyError a failure clears the waiting downloads, while an expired-URL failure raises
 * shouldRetryAfterError instead of being reported.
 */
package de.zenlara.meinjena.downloader;

import de.zenlara.meinjena.logging.TDLog;

import java.io.File;
import java.net.URL;
import java.util.ArrayDeque;

// ToDo: Should this class have an id in order to identify for which it is, like FileLoader?
public class FileLoaderQueue implements LoaderListener
{
    private FileLoaderType fileLoaderType = FileLoaderType.fileLoader;
    private boolean shouldStopOnAnyError = false;
    private boolean shouldRetryAfterError = false;
    private FileLoaderQueueListener listener = null;
    /**
     * Holds waiting loaders only. The running one is taken off the front into activeFileLoader, so
     * at most one runs.
     */
    private ArrayDeque<FileLoader> fileLoaderQueue = new ArrayDeque<>();
    private FileLoader activeFileLoader = null;

    public FileLoaderQueue() { }

    public FileLoaderQueue(FileLoaderType fileLoaderType, FileLoaderQueueListener listener, boolean shouldStopOnAnyError)
    {
        this.fileLoaderType = fileLoaderType;
        this.listener = listener;
        this.shouldStopOnAnyError = shouldStopOnAnyError;
    }

    public FileLoaderQueueListener getListener()
    {
        return listener;
    }

    public void setListener(FileLoaderQueueListener listener)
    {
        this.listener = listener;
    }

    /**
     * Counts waiting downloads only, so 0 can still mean a download is in progress.
     */
    public int getDownloadsInQueue() { return fileLoaderQueue.size(); };

    public boolean isShouldStopOnAnyError()
    {
        return shouldStopOnAnyError;
    }

    public void setShouldStopOnAnyError(boolean shouldStopOnAnyError)
    {
        this.shouldStopOnAnyError = shouldStopOnAnyError;
    }

    public FileLoaderType getFileLoaderType()
    {
        return fileLoaderType;
    }

    public void setFileLoaderType(FileLoaderType fileLoaderType)
    {
        this.fileLoaderType = fileLoaderType;
    }

    public boolean isShouldRetryAfterError()
    {
        return shouldRetryAfterError;
    }

    /**
     * Returns null for any other type. addDownload then logs and adds nothing, which keeps null
     * out of the ArrayDeque, since it rejects null elements.
     */
    protected FileLoader createFileLoaderEditionLoader(URL url, File targetFilePath, String id)
    {
        FileLoader fl = null;
        if (fileLoaderType == FileLoaderType.fileLoader) {
            fl = new FileLoader(this, url, targetFilePath, id);
        } else if (fileLoaderType == FileLoaderType.retryFileLoader) {
            fl = new RetryFileLoader(this, url, targetFilePath, id);
        } else {
            TDLog.e("Could not create FileLoader. No FileLoader specified in FileLoaderQueue?");
        }

        return fl;
    }



    public void addDownload(URL url, File targetFilePath, String id)
    {
        TDLog.i("Add download " + id);

        FileLoader fl = createFileLoaderEditionLoader(url, targetFilePath, id);

        if (fl != null) {
            fileLoaderQueue.add(fl);
        } else {
            TDLog.e("Could not create fileloader. Can not add it to fileloaderqueue");
        }

        startNextFileLoaderIfPossible();
    }

    public boolean hasPendingDownloads()
    {
        return !fileLoaderQueue.isEmpty();
    }

    /**
     * True only when nothing waits and nothing runs; hasPendingDownloads ignores the running
     * loader.
     */
    public boolean hasFinishedDownloading()
    {
        boolean hasNoDownloadInList = !hasPendingDownloads();
        boolean hasActiveDownload = activeFileLoader != null;
        TDLog.i("hasFinishedDownloading " + (hasNoDownloadInList && !hasActiveDownload));
        return hasNoDownloadInList && !hasActiveDownload;
    }

    /**
     * The retry flag is cleared on every call, so it stays true only between an expired-URL error
     * and the next start. An exception thrown by loadFile is handled as a failed download.
     */
    protected void startNextFileLoaderIfPossible()
    {
        shouldRetryAfterError = false;
        if (!hasPendingDownloads()) {
            return;
        }

        if (activeFileLoader != null) {
            return;
        }

        activeFileLoader = fileLoaderQueue.removeFirst();

        try {
            TDLog.i("Load file");
            activeFileLoader.loadFile();
        } catch(Exception ex) {
            TDLog.e(ex.toString());
            // activeFileLoader must be null before the calls below. Only then does
            // cancelAllDownloads report all cancelled directly, and only then can the recursive
            // start take the next entry.
            FileLoader failedLoader = activeFileLoader;
            activeFileLoader = null;
            informListenerAboutDownloadFailed(failedLoader.getUrl(), failedLoader.getTargetFilePath(), failedLoader.getId());
            if (shouldStopOnAnyError) {
                cancelAllDownloads();
            } else if (!hasPendingDownloads()) {
                informListenerAboutAllDownloadsFinished();
            } else {
                startNextFileLoaderIfPossible();
            }
        }
    }

    /**
     * When a loader is running, only cancel() is called on it; the all-cancelled notice is left to
     * onCancelled.
     */
    public void cancelAllDownloads()
    {
        TDLog.i("cancelAllDownloads() in FileLoaderQueue");
        fileLoaderQueue.clear();
        if (activeFileLoader == null) {
            informListenerAboutAllDownloadsCancelled();
        } else {
            activeFileLoader.cancel();
        }
    }

    @Override
    public void onProgressChange(FileLoader loader, float bytesDownloaded, float fileSize) {
        // Truncated whole percent: 300 of 1200 bytes gives 300*100/1200 = 25. A zero fileSize
        // yields infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
        informListenerAboutProgressChange(loader.getUrl(), loader.getTargetFilePath(), loader.getId(), (int) (bytesDownloaded * 100 / fileSize));
    }

    @Override
    public void onHasFileSize(FileLoader loader, float fileSize) {

    }

    @Override
    public void onError(FileLoader loader, int errorCode, String message) {
        // Clearing activeFileLoader before cancelAllDownloads makes that call send
        // onAllDownloadsCancelled itself rather than cancelling the loader that just failed. An
        // expired-URL result skips the failure notice and sets the retry flag.
        if (shouldStopOnAnyError) {
            if (loader.getResult().isExpiredUrlError()) {
                shouldRetryAfterError = true;
            } else {
                informListenerAboutDownloadFailed(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
            }
            activeFileLoader = null;
            cancelAllDownloads();
        } else {
            informListenerAboutDownloadFailed(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
            activeFileLoader = null;
            if (!hasPendingDownloads()) {
                informListenerAboutAllDownloadsFinished();
            } else {
                TDLog.i("Start next download because error");
                startNextFileLoaderIfPossible();
            }
        }
    }

    @Override
    public void onSuccess(FileLoader loader) {
        // The notice goes out before activeFileLoader is cleared, so an addDownload from the
        // listener only enqueues; the check below then starts it.
        informListenerAboutDownloadFinished(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
        activeFileLoader = null;

        if (!hasPendingDownloads()) {
            informListenerAboutAllDownloadsFinished();
        } else {
            TDLog.i("Start next download because success");
            startNextFileLoaderIfPossible();
        }
    }

    @Override
    public void onCancelled(FileLoader loader)
    {
        // Starts no next download and reports the whole queue as cancelled, whichever loader was
        // cancelled.
        activeFileLoader = null;
        informListenerAboutAllDownloadsCancelled();
    }

    /**
     * Each informListener method returns without effect when no listener is set.
     */
    protected void informListenerAboutDownloadFailed(URL url, File targetFilePath, String id)
    {
        if (listener == null) {
            return;
        }

        listener.onDownloadFailed(this, url, targetFilePath, id);
    }

    protected void informListenerAboutDownloadFinished(URL url, File targetFilePath, String id)
    {
        TDLog.i("DOWNLOAD: informListenerAboutDownloadFinished " + url.toString());
        if (listener == null) {
            return;
        }

        listener.onDownloadFinished(this, url, targetFilePath, id);
    }

    protected void informListenerAboutProgressChange(URL url, File targetFilePath, String id, int progress)
    {
        if (listener == null) {
            return;
        }

        listener.onDownloadProgressUpdate(this, url, targetFilePath, id, progress);
    }

    protected void informListenerAboutAllDownloadsCancelled()
    {
        if (listener == null) {
            return;
        }

        listener.onAllDownloadsCancelled(this);
    }

    protected void informListenerAboutAllDownloadsFinished()
    {
        if (listener == null) {
            return;
        }

        listener.onAllDownloadsFinished(this);
    }



    protected boolean shoudRetryAfterError()
    {
        return shouldRetryAfterError;
    }

    protected void setShouldRetryAfterError(boolean shouldRetryAfterError)
    {
        this.shouldRetryAfterError = shouldRetryAfterError;
    }

    /**
     * Returns the live deque, so entries added or removed through it change what
     * startNextFileLoaderIfPossible takes next.
     */
    protected ArrayDeque<FileLoader> getFileLoaderQueue()
    {
        return fileLoaderQueue;
    }
}
