/*
 * Runs queued file downloads, several at once, and reports each result and the end of the batch to
 * a listener. addDownload creates a loader, appends it to the inherited pending queue and calls
 * startNextFileLoaderIfPossible, which moves loaders from that queue into a list of active loaders
 * and starts them. The loader callbacks onSuccess, onError and onCancelled take finished loaders
 * out of the active list, then start more work or report that all downloads finished or were
 * cancelled. A reentrant lock guards changes to the active list and the loop that cancels its
 * loaders.
 */
package de.zenlara.meinjena.downloader;

import de.zenlara.meinjena.logging.TDLog;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ParallelFileLoaderQueue extends FileLoaderQueue {
    /**
     * Loaders that were started and have not yet been removed by onSuccess, onError or
     * onCancelled; created on first use by getActiveLoaders.
     */
    private List<FileLoader> activeLoaders;
    /**
     * Guards adds, removes and cancel iteration on activeLoaders; created on first use by getLock.
     */
    private ReentrantLock lock;
    /**
     * Compared with the active list size to decide whether another loader may start; the
     * three-argument constructor sets it to DEFAULT_PARALLEL_DOWNLOADS.
     */
    private int maxParallelDownloads;
    private final int DEFAULT_PARALLEL_DOWNLOADS = 3;
    /**
     * Incremented only in onSuccess; once it reaches 3, startNextFileLoaderIfPossible uses its
     * filling loop instead of starting one loader per call.
     */
    int successfullDownloads = 0;

    public ParallelFileLoaderQueue(int maxParallelDownloads, FileLoaderType fileLoaderType, FileLoaderQueueListener listener, boolean shouldStopOnAnyError) {
        super(fileLoaderType, listener, shouldStopOnAnyError);
        setMaxParallelDownloads(maxParallelDownloads);
    }

    public ParallelFileLoaderQueue(FileLoaderType fileLoaderType, FileLoaderQueueListener listener, boolean shouldStopOnAnyError) {
        super(fileLoaderType, listener, shouldStopOnAnyError);
        setMaxParallelDownloads(DEFAULT_PARALLEL_DOWNLOADS);
    }

    @Override
    public void addDownload(URL url, File targetFilePath, String id)
    {
        TDLog.i("Add download " + id);

        // When no loader can be built nothing is queued, but the start attempt below still runs,
        // so loaders already pending can still start.
        FileLoader fl = createFileLoaderEditionLoader(url, targetFilePath, id);

        if (fl != null) {
            getFileLoaderQueue().add(fl);
        } else {
            TDLog.e("Could not create fileloader. Can not add it to fileloaderqueue");
        }

        startNextFileLoaderIfPossible();
    }

    @Override
    protected void startNextFileLoaderIfPossible()
    {
        // Any retry request that onError set for an expired URL is cleared at the next start
        // attempt.
        setShouldRetryAfterError(false);
        if (!hasPendingDownloads()) {
            return;
        }

        if ((getActiveLoaders().size() == getMaxParallelDownloads())) {
            return;
        }

        //Until 3 downloads have succeeded, start only one loader per call; afterwards fill up the parallel slots
        if(successfullDownloads<3){
            if(getActiveLoaders().size()<4){
                // The loader leaves the pending queue before loadFile runs, so one that throws is
                // reported once and never queued again.
                FileLoader fl = getFileLoaderQueue().removeFirst();
                try{
                    TDLog.i("Start download " + fl);
                    fl.loadFile();
                    // Only a loader whose loadFile returned without throwing joins the active list
                    // and can later reach the callbacks.
                    addToActiveLoaders(fl);
                }
                catch(Exception ex){
                    TDLog.e(ex.toString());
                    informListenerAboutDownloadFailed(fl.getUrl(), fl.getTargetFilePath(), fl.getId());
                    if (isShouldStopOnAnyError()) {
                        cancelAllDownloads();
                        return;
                    }
                }
            }
        }
        else{
            // A start that throws does not grow the active list, so the loop goes on pulling
            // pending loaders until the queue is empty or the active count passes the limit.
            while(getActiveLoaders().size()<=getMaxParallelDownloads()&&getFileLoaderQueue().size()>0){
                FileLoader fl = getFileLoaderQueue().removeFirst();
                try{
                    TDLog.i("Start download " + fl);
                    fl.loadFile();
                    addToActiveLoaders(fl);
                }
                catch(Exception ex){
                    TDLog.e(ex.toString());
                    informListenerAboutDownloadFailed(fl.getUrl(), fl.getTargetFilePath(), fl.getId());
                    if (isShouldStopOnAnyError()) {
                        cancelAllDownloads();
                        return;
                    }
                }
            }
        }

        // a loader that could not be started leaves nothing running: go on with the next, or finish
        if (getActiveLoaders().isEmpty()) {
            // Each recursive call takes at least one loader off the pending queue, so the
            // recursion ends once the queue is empty.
            if (hasPendingDownloads()) {
                startNextFileLoaderIfPossible();
            } else {
                informListenerAboutAllDownloadsFinished();
            }
        }
    }

    @Override
    public void onCancelled(FileLoader loader) {
        removeFromActiveLoaders(loader);

        // The listener hears of the cancellation once, when the last active loader has been
        // removed.
        if(getActiveLoaders().size()==0){
            informListenerAboutAllDownloadsCancelled();
        }
    }

    @Override
    public void onSuccess(FileLoader loader) {
        successfullDownloads++;
        informListenerAboutDownloadFinished(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
        // The finished loader is removed before the check below, so it no longer counts as active.
        removeFromActiveLoaders(loader);

        if (!hasPendingDownloads() && getActiveLoaders().isEmpty()) {
            informListenerAboutAllDownloadsFinished();
        } else {
            TDLog.i("Start next download because success");
            startNextFileLoaderIfPossible();
        }
    }

    @Override
    public void onError(FileLoader loader, int errorCode, String message) {

        if (isShouldStopOnAnyError()) {
            // An expired URL is not reported as a failure; the queue only records that a retry is
            // wanted and then cancels like any other error.
            if (loader.getResult().isExpiredUrlError()) {
                setShouldRetryAfterError(true);
            } else {
                informListenerAboutDownloadFailed(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
            }
            // Removing the loader first keeps cancel() from reaching it, and if it was the only
            // active one, cancelAllDownloads reports the cancellation at once.
            removeFromActiveLoaders(loader);
            cancelAllDownloads();
        } else {
            informListenerAboutDownloadFailed(loader.getUrl(), loader.getTargetFilePath(), loader.getId());
            removeFromActiveLoaders(loader);
            if (!hasPendingDownloads() && getActiveLoaders().isEmpty()) {
                informListenerAboutAllDownloadsFinished();
            } else {
                TDLog.i("Start next download because error");
                startNextFileLoaderIfPossible();
            }
        }
    }

    @Override
    public void cancelAllDownloads()
    {
        // With no active loaders no onCancelled callback can follow, so the listener is told
        // directly.
        if(getActiveLoaders().size()==0){
            informListenerAboutAllDownloadsCancelled();
        }
        else{
            getLock().lock();
            Iterator<FileLoader> it = getActiveLoaders().iterator();
            while (it.hasNext()) {
                // When loaders call back onCancelled, the last removal there tells the listener
                // that all downloads were cancelled.
                it.next().cancel();
            }
            getLock().unlock();
        }
    }

    private void addToActiveLoaders(FileLoader loader) {
        getLock().lock();
        getActiveLoaders().add(loader);
        getLock().unlock();
    }

    private void removeFromActiveLoaders(FileLoader loader) {
        getLock().lock();
        getActiveLoaders().remove(loader);
        getLock().unlock();
    }

    private List<FileLoader> getActiveLoaders() {
        if(activeLoaders == null){
            activeLoaders = new ArrayList<FileLoader>();
        }
        return activeLoaders;
    }

    private int getMaxParallelDownloads() {
        return maxParallelDownloads;
    }

    private void setMaxParallelDownloads(int maxParallelDownloads){
        this.maxParallelDownloads = maxParallelDownloads;
    }

    private Lock getLock() {
        if(lock == null){
            lock = new ReentrantLock();
        }
        return lock;
    }
}
