/*
 * Retries failed downloads of the base file loader after growing delays and reports an error only
 * once retries run out. An error reported by the base loader goes to handleErrorDuringDownload,
 * which asks shouldPerformRetry whether the retry budget remains and the last HTTP code was not
 * 403. If so, performRetry schedules loadFile again through an Android Handler; otherwise the
 * listener's onError is posted to the image thread. The retry count is kept per loader instance
 * across attempts.
 */
package de.zenlara.meinjena.downloader;

import android.os.Handler;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.threading.assets.ImageDownloadAsyncCaller;

import java.io.File;
import java.net.URL;

public class RetryFileLoader extends FileLoader{

    /**
     * With a limit of 3, retries run while retryCount is 0, 1 and 2, so a download gets at most
     * four attempts in all.
     */
    protected static final int MAX_NUMBER_OF_RETRIES = 3;

    protected int retryCount = 0;

    public RetryFileLoader(LoaderListener parentReceiver, URL sourceUrl, File destination, String destinationFileName){
        super(parentReceiver,sourceUrl,destination,destinationFileName);
    }

    public RetryFileLoader(LoaderListener parentReceiver){
        super(parentReceiver);
    }

    protected void handleErrorDuringDownload(int code, String message) {
        if(shouldPerformRetry()){
            performRetry();
        }else {
            TDLog.i("Not another retry possible. Informing listener (e.g. in fileloaderqueue), that error occured!");
            // The listener is checked for null inside the posted task, so it is read when the task
            // runs rather than when the error occurs.
            ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
                if (this.loaderListener != null) {
                    this.loaderListener.onError(this, code, message);
                }
            });
        }
    }

    protected boolean shouldPerformRetry(){
        if(retryCount<MAX_NUMBER_OF_RETRIES){
            // A 403 ends retrying even when retries remain, since repeating the same request would
            // be refused again.
            if(result.getHttpCode() ==403){
                TDLog.i("Not performing retry error was 403 error (forbidden / file not found)");
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    protected void performRetry() {
        final long delay = getResumeDelayInMilliseconds();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The count is logged before it is incremented, so the first retry logs as
                    // retry 0.
                    TDLog.i("Retry " + retryCount + " started with "+delay+"ms delay for "+getUrl().toString());
                    retryCount++;
                    loadFile();
                } catch (Exception e) {
                    TDLog.e("Could not load url"+getUrl().toString() +" "+e.getMessage());
                    // A failure thrown by loadFile goes through the same retry check, so it also
                    // uses up a retry.
                    handleErrorDuringDownload(result.getHttpCode(), e.getMessage());
                }
            }
        },delay);
    }

    protected long getResumeDelayInMilliseconds(){
        // Example: with retryCount 1 the delay is 3 seconds, so 3 * 1000 = 3000 ms.
        return Integer.valueOf(getResumeDelayInSeconds()).longValue()*1000;
    }

    protected int getResumeDelayInSeconds(){
        switch (retryCount){
            case 0: return 2;
            case 1: return 3;
            case 2: return 5;
            case 3: return 15;
            case 4: return 30;
            default: return 60;
        }
    }

    @Override
    protected void informListenerAboutCanceled() {
        super.informListenerAboutCanceled();
    }

    @Override
    protected void informListenerAboutFileSize(float contentLength) {
        super.informListenerAboutFileSize(contentLength);
    }

    @Override
    protected void informListenerAboutProgressChange(float downloadedSize, float fileSize) {
        super.informListenerAboutProgressChange(downloadedSize, fileSize);
    }

    @Override
    protected void informListenerAboutError(int code, String error) {
        // The base error path is not called here, so the listener hears of an error only when no
        // further retry is possible.
        handleErrorDuringDownload(code,error);
    }

    @Override
    protected void informListenerAboutSuccess() {
        super.informListenerAboutSuccess();
    }


}
