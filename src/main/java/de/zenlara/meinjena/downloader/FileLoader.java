package de.zenlara.meinjena.downloader;

import android.os.AsyncTask;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.util.HeaderHelper;
import de.zenlara.meinjena.util.threading.assets.ImageDownloadAsyncCaller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Semaphore;

/**
 * Downloads one URL into a target file on an AsyncTask, writing through a "_"-prefixed temporary
 * file. It reports size, progress, success, error or cancellation to the listener.
 */
public class FileLoader {

    protected URL url = null;
    protected File targetFilePath = null;
    protected String id = null;
    protected LoaderListener loaderListener;
    /**
     * When false, no token refresh is attempted and no request headers are set.
     */
    protected boolean isUsingHeaderForDownload = true;
    DownloadFileTask task = null;
    DownloadFileTaskResult result = null;



    //region init

    /**
     * FileLoader constructor.
     *
     * @param listener     LoaderListener
     */
    public FileLoader(LoaderListener listener) {
        this.loaderListener = listener;
    }


    /**
     * FileLoader constructor.
     *
     * @param listener      Listener to enable callbacks.
     * @param url           FileLoaders URL
     * @param targetFile    FileLoaders target file
     * @param id            FileLoaders ID
     */

    public FileLoader(LoaderListener listener, URL url, File targetFile,  String id) {
        this.loaderListener = listener;
        this.url = url;
        this.targetFilePath = targetFile;
        this.id = id;
    }

    //endregion



    //region getter & setter

    /**
     * Return URL which should be used by the FileLoader.
     * @return The loaded url.
     */

    public URL getUrl() {
        return url;
    }

    /**
     * Sets FileLoaders URL.
     */
    public void setUrl(URL url) {
        this.url = url;
    }

    /**
     * Returns FileLoaders destination file.
     */
    public File getTargetFilePath() {
        return this.targetFilePath;
    }


    /**
     * Sets FileLoaders destination file.
     */
    public void setTargetFilePath(File targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    /**
     * Returns FileLoaders ID.
     */

    public String getId() {
        return this.id;
    }


    /**
     * Sets FileLoaders ID.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns FileLoaders DownloadFileTaskResult.
     */
    public DownloadFileTaskResult getResult() {
        return this.result;
    }

    //endregion




    //region class methods

    /**
     * Loads file from URL and stores it at given location.
     *
     * @param url       URL of file to download.
     */
    public void loadFileFromURL(URL url, File targetFile, String pageID) throws Exception {
        // The id is set before delegating, so it already belongs to this download when the
        // listener is called.
        this.id = pageID;
        loadFileFromURL(url, targetFile);
    }

    /**
     * Loads file from URL and stores it at given location.
     *
     * @param url           URL of file to download.
     */
    public void loadFileFromURL(URL url, File targetFile) throws Exception {
        this.url = url;
        this.targetFilePath = targetFile;
        loadFile();
    }


    /**
     * Loads the file from the FileLoaders URL and stores it at the FileLoaders target file.
     */
    public void loadFile() throws Exception {
        // Both url and targetFilePath must be set, through a constructor, a setter or
        // loadFileFromURL, before a download can start.
        if (url == null) {
            throw new Exception("Invalid url.");
        }

        if (targetFilePath == null) {
            throw new Exception("Invalid target path.");
        }

        TDLog.i("DOWNLOAD: loadFile " + url.toString());
        DownloadFileTaskParameter param = new DownloadFileTaskParameter(url.toString(), targetFilePath);
        // Each call creates a new task and replaces the previous reference. After that, cancel()
        // only reaches the newest task.
        task = new DownloadFileTask();
        task.execute(param);
    }

    /**
     * Tries to cancel task.
     * If the task cannot be cancelled, listener will be called.
     */
    public void cancel() {
        // Try to cancel with interrupt.
        boolean success = task.cancel(true);

        // Inform listener about result immediately, if loading could not be interrupted.
        // (A task not yet finished calls onCancelled itself, since cancel() marks it cancelled in any case.)
        if (!success && task.getStatus() == AsyncTask.Status.FINISHED) {
            informListenerAboutCanceled();
        }
    }

    //endregion



    //region private methods

    protected LoaderListener getLoaderListener() { return this.loaderListener; }

    // Inform loader about, when file size has been loaded.
    protected void informListenerAboutFileSize(final float fileSize) {
        // The listener is checked when the posted call runs, not when it is scheduled. All
        // listener callbacks go through ImageDownloadAsyncCaller rather than being invoked
        // directly.
        ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
            if (loaderListener != null) {
                loaderListener.onHasFileSize(FileLoader.this, fileSize);
            }
        });
    }

    // Inform loader about progress of downloading.
    protected void informListenerAboutProgressChange(final float currentValueTick, final float requiredValueTick) {
        ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
            if (loaderListener != null) {
                loaderListener.onProgressChange(FileLoader.this, currentValueTick, requiredValueTick);
            }
        });
    }

    // Inform loader about error from background task.
    protected void informListenerAboutError(final int message, final String additionalMessage) {
        ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
            if (loaderListener != null) {
                loaderListener.onError(FileLoader.this, message, additionalMessage);
            }
        });
    }

    // Inform loader about successful background task.
    protected void informListenerAboutSuccess() {
        ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
            if (loaderListener != null) {
                loaderListener.onSuccess(FileLoader.this);
            }
        });
    }

    // Inform loader about cancelled task.
    protected void informListenerAboutCanceled() {
        ImageDownloadAsyncCaller.callAsyncOnImageThread(() -> {
            if (loaderListener != null) {
                loaderListener.onCancelled(FileLoader.this);
            }
        });
    }
    //endregion



    //region private classes

    /**
     * Provides a parameter object for the file downloader task. Contains url and target filepath.
     */
    protected class DownloadFileTaskParameter {

        /** FileLoaders URL */
        String fileURL = null;

        /** FileLoaders destination file */
        File fileTargetPath = null;

        /**
         * DownloadFileTaskParameter subclass constructor.
         *
         * @param fileURL FileLoaders URL.
         * @param fileTargetPath FileLoaders destination file.
         */
        public DownloadFileTaskParameter(String fileURL, File fileTargetPath) {
            this.fileURL = fileURL;
            this.fileTargetPath = fileTargetPath;
        }

        //region getter

        /**
         * Returns FileLoaders URL.
         */
        public String getFileURL() {
            return this.fileURL;
        }

        /**
         * Returns FileLoaders destination file.
         */
        public File getFileTargetPath() {
            return this.fileTargetPath;
        }

        //endregion

    }

    /**
     * Provides a result object for the file downloader task. Contains error state,
     * error messages and HTTP code.
     */
    protected class DownloadFileTaskResult {

        /** FileLoaders error state */
        boolean isError = false;

        /** FileLoaders error message */
        String additionalErrorMessage = null;

        /** FileLoaders error message resource id */
        int errorMessageResource = 0;

        /** FileLoaders HTTP code */
        int httpCode = 0;

        /**
         * FileLoaders DownloadFileTaskResult subclass constructor.
         *
         * @param isError FileLoaders error state
         * @param errorMessageResource FileLoaders error message resource id
         * @param additionalErrorMessage FileLoaders error message
         * @param httpCode FileLoaders HTTP code
         */
        public DownloadFileTaskResult(boolean isError, int errorMessageResource, String additionalErrorMessage, int httpCode) {
            this.isError = isError;
            this.errorMessageResource = errorMessageResource;
            this.additionalErrorMessage = additionalErrorMessage;
            this.httpCode = httpCode;
        }



        //region getter and setter

        /**
         * Returns FileLoaders error state.
         */
        public boolean isError() {
            return this.isError;
        }

        /**
         * Returns FileLoaders additionalErrorMessage.
         */
        public String getAdditionalErrorMessage() {
            return this.additionalErrorMessage;
        }

        /**
         * Returns FileLoaders errorMessageResource.
         */
        public int getErrorMessageResource() {
            return this.errorMessageResource;
        }

        /**
         * Returns FileLoaders httpCode.
         */
        public int getHttpCode() {
            return this.httpCode;
        }

        /**
         * Checks whether the file loading error was caused because the download url expired.
         * @return true the file loading error was caused because the download url expired, otherwise false
         */
        public boolean isExpiredUrlError() {
            // A 403 response is the only status interpreted as an expired download URL.
            return this.httpCode == 403;
        }
        //endregion

    }

    /**
     * Provides a progress object for the file downloader task. Contains current
     * loaded file size and total file size.
     */
    protected class DownloadFileTaskProgress {

        /** Current loaded file size */
        float currentFileSizeBytes = 0;

        /** Total file size */
        float totalFileSizeBytes = 0;

        /**
         * Subclass constructor.
         *
         * @param currentFileSizeBytes Current loaded file size.
         * @param totalFileSizeBytes Total file size.
         */
        public DownloadFileTaskProgress(float currentFileSizeBytes, int totalFileSizeBytes) {
            // The total arrives as an int (MiB or 10 KiB units) and is stored as a float.
            this.currentFileSizeBytes = currentFileSizeBytes;
            this.totalFileSizeBytes = totalFileSizeBytes;
        }

        //region getter

        /**
         * Returns current loaded file size.
         */
        public float getCurrentFileSizeBytes() {
            return this.currentFileSizeBytes;
        }

        /**
         * Returns total file size.
         */
        public float getTotalFileSizeBytes() {
            return this.totalFileSizeBytes;
        }
        //endregion

    }

    /**
     * AsyncTask to download a file from a given url. Informs the
     * LoaderListener about the progress.
     *
     */
    protected class DownloadFileTask extends AsyncTask<DownloadFileTaskParameter, DownloadFileTaskProgress, DownloadFileTaskResult> {

        private File targetFilePath = null;
        /**
         * Written on the background thread and read by the callback on that same path.
         */
        private int httpCode = 0;

        public int getHttpCode() {
            return httpCode;
        }

        @Override
        protected DownloadFileTaskResult doInBackground(DownloadFileTaskParameter... params) {

            // A one-element array, because the anonymous callback cannot assign a local variable
            // of this method but can write into the array it captured.
            final DownloadFileTaskResult[] result = new DownloadFileTaskResult[1];

            // The semaphore starts with zero permits, so acquire() blocks the background thread
            // until the callback releases it. Every branch in the callback sets result[0] and then
            // releases exactly once. The download may be started from the token-refresh listener
            // rather than from this thread, so this wait is what keeps doInBackground from
            // returning early.
            final Semaphore semaphore = new Semaphore(0);

            FileLoadedCallback callback = new FileLoadedCallback() {
                @Override
                public void onSuccess() {

                    result[0] = new DownloadFileTaskResult(false, 0, null, getHttpCode());
                    semaphore.release();
                }

                @Override
                public void onException(Exception e) {

                    int httpCode = getHttpCode();
                    TDLog.i("Failed with Http code: " + String.valueOf(httpCode));

                    deleteTemporaryFileIfNeeded(targetFilePath);

                    e.printStackTrace();



                    String msg = e.getMessage();
                    // With a null message all specific checks are skipped and the fallback is
                    // used.
                    if (msg != null) {

                        TDLog.e("Error while loading = "+ msg);
                        // These are exact class comparisons, so subclasses of these exceptions do
                        // not match here and fall through to the message checks.
                        if (e.getClass() == UnknownHostException.class) {

                            result[0] = new DownloadFileTaskResult(true, R.string.NoInternetConnectionError, null, httpCode);
                            semaphore.release();
                            return;
                        }

                        // Any exception of exactly IOException with a message returns here. Such
                        // exceptions never reach the ENETUNREACH, timeout, host or 403 checks
                        // below.
                        if (e.getClass() == IOException.class) {

                            // ENOSPC is the errno name that appears in the message when storage is
                            // full.
                            if (msg.contains("ENOSPC")) {
                                //not enough space
                                result[0] = new DownloadFileTaskResult(true, R.string.NoSpaceLeftOnDeviceError, null, httpCode);
                                semaphore.release();
                                return;
                            }

                            result[0] = new DownloadFileTaskResult(true, R.string.NoInternetConnectionError, null, httpCode);
                            semaphore.release();
                            return;
                        }

                        if (msg.contains("ENETUNREACH")) {
                            //got offline during loading

                            result[0] = new DownloadFileTaskResult(true, R.string.NoInternetConnectionError, null, httpCode);
                            semaphore.release();
                            return;
                        }

                        if (msg.contains("timed out")) {
                            //timeout during loading

                            result[0] = new DownloadFileTaskResult(true, R.string.NoInternetConnectionError, null, httpCode);
                            semaphore.release();
                            return;
                        }

                        if (msg.contains("Unable to resolve host")) {
                            //got offline during loading

                            result[0] = new DownloadFileTaskResult(true, R.string.NoInternetConnectionError, null, httpCode);
                            semaphore.release();
                            return;
                        }

                        // A 403 is treated like a missing file, matching isExpiredUrlError(). This
                        // is only reached when the exception is not exactly IOException.
                        if (e.getClass() == FileNotFoundException.class || getHttpCode() == 403) {
                            //file not found
                            result[0] = new DownloadFileTaskResult(true, R.string.UrlNotFoundError, null, httpCode);
                            semaphore.release();
                            return;
                        }
                    }


                    // Fallback for all other errors
                    result[0] = new DownloadFileTaskResult(true, R.string.UnspecifiedDownloadingError, e.getLocalizedMessage(), httpCode);
                    semaphore.release();
                }
            };

            DownloadFileTaskParameter fileParam = params[0];

            targetFilePath = fileParam.getFileTargetPath();
            loadFileFromServer(fileParam.getFileURL(), targetFilePath, callback);

            try {
                // cancel(true) interrupts this thread. The resulting error result is not
                // delivered, because a cancelled task gets onCancelled instead of onPostExecute.
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                result[0] = new DownloadFileTaskResult(true, R.string.UnspecifiedDownloadingError, e.getLocalizedMessage(), httpCode);
            }

            return result[0];
        }

        @Override
        protected void onProgressUpdate(DownloadFileTaskProgress... progress) {
            // A current value of 0 only comes from the initial size event, because progress
            // updates always start above 0.
            if (progress[0].getCurrentFileSizeBytes() == 0) {
                informListenerAboutFileSize(progress[0].getTotalFileSizeBytes());
            } else {
                informListenerAboutProgressChange(progress[0].getCurrentFileSizeBytes(),
                        progress[0].getTotalFileSizeBytes());
            }
        }

        @Override
        protected void onPostExecute(DownloadFileTaskResult dfr) {

            // The result is stored before the listener is notified, so getResult() already returns
            // it inside onSuccess and onError.
            result = dfr;

            if (dfr.isError()) {
                informListenerAboutError(dfr.getErrorMessageResource(), dfr.getAdditionalErrorMessage());
            } else {
                informListenerAboutSuccess();
            }
        }

        @Override
        protected void onCancelled(DownloadFileTaskResult dfr) {
            informListenerAboutCanceled();

            // targetFilePath is null if the task was cancelled before doInBackground ran.
            if (targetFilePath != null) {
                deleteTemporaryFileIfNeeded(targetFilePath);
            } else {
                TDLog.e("Deleting loading file failed. Path was null.");
            }
        }

        //region private methods

        /**
         * Calls a pseudo file path to flag file during loading.
         * With prefix name "_". E.g. "test.json => _test.json".
         *
         * @param file File object of given file.
         * @return File object with path leading to temporary file.
         */
        protected File temporaryFilePath(File file) {
            // For example, "/a/test.json" becomes "/a/_test.json". A file with no parent directory
            // yields a relative "_" path.
            return new File(file.getParentFile(), "_" + file.getName());
        }

        /**
         * Checks if a temporary file for given file still exists and deletes it if so.
         *
         * @param file File object of given file.
         * @return true if file deleted successfully, and also if it was not existing.
         */
        protected boolean deleteTemporaryFileIfNeeded(File file) {

            File path = temporaryFilePath(file);
            boolean exists = path.exists();
            if (!exists) {
                // File does not exist.
                return true;
            }

            // Returns false only when an existing temporary file could not be removed.
            boolean success = path.delete();

            String str = success ? "Deleting file successfull." : "Deleting file failed.";
            TDLog.i(str);

            return success;
        }

        /**
         * Starts the download and stores the file at the target path.
         * Refreshes the token first if the user is logged in and it has expired.
         */
        private void loadFileFromServer(String url, File savePath, FileLoadedCallback callback) {

            APIController.APIControllerCompletionListener listener = new APIController.APIControllerCompletionListener() {
                @Override
                public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {

                    // This message contains none of the checked keywords and is not one of the
                    // matched classes, so it always ends in the unspecified-error fallback.
                    callback.onException(new RuntimeException("something went wrong"));
                }

                @Override
                public void finished(AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {

                    // This retries with the header whatever the refresh reported, so success and
                    // error are both ignored here.
                    loadFileFromServer(url, savePath, callback, true);
                }
            };

            // Short-circuit order matters. The direct download runs unless headers are enabled,
            // the user is logged in, and a token refresh was actually started. In that last case
            // nothing is sent here, and the listener's finished() starts the download with the
            // header instead.
            if (!isUsingHeaderForDownload ||
                    !APIController.Companion.getInstance(MeinJenaApplication.getInstance().getApplicationContext()).isUserLoggedIn() ||
                    !APIController.Companion.getInstance(MeinJenaApplication.getInstance().getApplicationContext()).shouldRefreshTokenIfExpired(listener)) {

                loadFileFromServer(url, savePath, callback, isUsingHeaderForDownload);
            }
        }

        /**
         * Starts the download and stores the file at the target path.
         * Needs an interface for callbacks.
         *
         * @param withHeader Indicates whether the method should include the header when sending the http request.
         */
        private void loadFileFromServer(String url, File savePath, FileLoadedCallback callback, boolean withHeader) {
            try {
                OutputStream output = null;
                HttpURLConnection httpConnection = null;
                BufferedInputStream inputStream = null;

                try {

                    //make sure there is no flagged file of this file anymore.
                    deleteTemporaryFileIfNeeded(savePath);

                    //instead of saving directly to the given file, all data is going in temporary file.
                    //only after successful downloading the temporary file is renamed.
                    File temporaryFilePath = temporaryFilePath(savePath);
                    URL downloadURL = new URL(url);
                    httpConnection = (HttpURLConnection) downloadURL.openConnection();

                    // Add request headers if enabled.
                    if (isUsingHeaderForDownload) {
                        HeaderHelper.setHeadersForDownload(httpConnection, withHeader);
                    }

                    httpConnection.connect();

                    // The response code is stored before getInputStream(), which throws for error
                    // statuses. This way onException can still read it. It stays 0 if the request
                    // fails before any response arrives.
                    httpCode = httpConnection.getResponseCode();
                    int lenghtOfFile = httpConnection.getContentLength();
                    // Publish Progress
                    publishProgress(new DownloadFileTaskProgress(0, lenghtOfFile / 1024 / 1024));

                    inputStream = new BufferedInputStream(httpConnection.getInputStream());
                    output = new FileOutputStream(temporaryFilePath);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    int lastPublishedProgress = 0;
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        // The cast applies to total before the division, so progress is counted in
                        // 10 KiB units. For example, 20,480 bytes read gives 2, and a
                        // 1,048,576-byte file gives a total of 102. Since lastPublishedProgress
                        // starts at 0 and only larger values are published, the current value here
                        // is never 0.
                        int currentProgress = (int) total / (10 * 1024);
                        if (currentProgress > lastPublishedProgress) {
                            // Publish Progress
                            publishProgress(new DownloadFileTaskProgress(currentProgress, lenghtOfFile / (10 * 1024)));
                            lastPublishedProgress = currentProgress;
                        }

                        // Stop downloading, if task was cancelled.
                        if (isCancelled()) {
                            break;
                        }

                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    inputStream.close();

                    //only if finished download from temporary path turn flag off by renaming the file properly
                    //otherwise keep this and delete it later
                    boolean success = !isCancelled() && temporaryFilePath.renameTo(savePath);
                    if (!success) {
                        throw new Exception("Error during installing.");
                    }

                    callback.onSuccess();

                } catch (Exception e) {

                    callback.onException(e);

                } finally {

                    // These are the only closes on exception paths. On success the streams were
                    // already closed above, and closing them again here has no further effect.
                    try {

                        if (httpConnection != null) {
                            httpConnection.disconnect();
                        }

                        if (output != null) {
                            output.flush();
                            output.close();
                        }

                        if (inputStream != null) {
                            inputStream.close();
                        }

                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
             catch(final Throwable tr){
                 throw tr;
             }
        }

        //endregion


    }

    interface FileLoadedCallback {

        void onSuccess();

        void onException(Exception e);
    }


    //endregion

}
