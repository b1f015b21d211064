/*
 * Callbacks one file loader sends: known file size, byte progress, error code and text, success,
 * and cancellation.
 */
package de.zenlara.meinjena.downloader;

public interface LoaderListener
{
    void onHasFileSize(FileLoader loader, float fileSize);
    void onProgressChange(FileLoader loader, float bytesDownloaded, float fileSize);
    void onError(FileLoader loader, int errorCode, String errorText);
    void onSuccess(FileLoader loader);
    void onCancelled(FileLoader loader);
}
