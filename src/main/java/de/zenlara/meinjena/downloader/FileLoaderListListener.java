/*
 * Declares the callbacks through which a list of downloads reports each item's progress, failure,
 * completion and cancellation by id, and when all items have finished or been cancelled.
 */
package de.zenlara.meinjena.downloader;

import java.io.File;
import java.net.URL;

public interface FileLoaderListListener
{
    void onDownloadProgressUpdate(FileLoaderList fileLoaderList, URL url, File targetFilePath, String id, int percentageFinished);
    void onDownloadFailed(FileLoaderList fileLoaderList, URL url, File targetFilePath, String id);
    void onDownloadFinished(FileLoaderList fileLoaderList, URL url, File targetFilePath, String id);
    void onDownloadCanceled(FileLoaderList fileLoaderList, String id);
    void onAllDownloadsFinished(FileLoaderList fileLoaderList);
    void onAllDownloadsCancelled(FileLoaderList fileLoaderList);
}
