/*
 * Declares the callbacks a download queue uses to report per-item progress, failure and completion
 * with URL, target file and id, plus the end or cancellation of the whole queue.
 */
package de.zenlara.meinjena.downloader;

import java.io.File;
import java.net.URL;

public interface FileLoaderQueueListener
{
    void onDownloadProgressUpdate(FileLoaderQueue FileLoaderQueue, URL url, File targetFilePath, String id, int percentageFinished);
    void onDownloadFailed(FileLoaderQueue fileLoaderQueue, URL url, File targetFilePath, String id);
    void onDownloadFinished(FileLoaderQueue fileLoaderQueue, URL url, File targetFilePath, String id);
    void onAllDownloadsFinished(FileLoaderQueue fileLoaderQueue);
    void onAllDownloadsCancelled(FileLoaderQueue fileLoaderQueue);
}
