package de.zenlara.meinjena.service;

import android.content.Context;
import android.os.Handler;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.manager.downloading.AbstractSyncManager;

/**
 * Abstract base class for all service helper syncing data and files.
 */
public abstract class AbstractServiceSyncManager extends AbstractSyncManager {


    // ---------------------------------------------------------------------------------------------
    // Sync manager listener.

    /**
     * Interface definition for a callback to be invoked by sync managers.
     */
    public interface Listener {
        void dataSyncStarted(AbstractSyncManager manager);
        void dataSyncFinished(AbstractSyncManager manager, Error error);
        void fileSyncStarted(AbstractSyncManager manager);
        void fileSyncFinished(AbstractSyncManager manager, Error error);
        void syncCompleted(AbstractSyncManager manager, Error error);
    }

    /**
     * This enum describes the download state to check if actually a download is allowed to continue
     * or should stop.
     */
    protected enum DownloadState {
        NOT_STARTED,
        SCHEDULED,
        RUNNING,
        FINISHED
    }


    // ---------------------------------------------------------------------------------------------
    // Fields

    /** Listener of this sync manager. */
    private Listener mListener = null;

    /** Download synchronization */
    private DownloadState mDownloadState = DownloadState.NOT_STARTED;


    // ---------------------------------------------------------------------------------------------
    // Initializer

    public AbstractServiceSyncManager(Context context) {
        super(context);
    }


    // ---------------------------------------------------------------------------------------------
    // Getters and Setters

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    protected final DownloadState getDownloadState() {
        return mDownloadState;
    }

    public final void setDownloadState(DownloadState state) {
        mDownloadState = state;
    }


    // ---------------------------------------------------------------------------------------------
    // Public Event Methods

    /** Informs the listener, that the data sync has been started. */
    protected void informListenerThatDataSyncStarted() {
        if (mListener == null) return;
        mListener.dataSyncStarted(this);
    }

    /** Informs the listener, that the data sync has been finished. */
    protected void informListenerThatDataSyncFinished(Error error) {
        if (mListener == null) return;
        mListener.dataSyncFinished(this, error);
    }

    /** Informs the listener, that the file sync has been started. */
    protected void informListenerThatFileSyncStarted() {
        if (mListener == null) return;
        mListener.fileSyncStarted(this);
    }

    /** Informs the listener, that the file sync has been finished. */
    protected void informListenerThatFileSyncFinished(Error error) {
        if (mListener == null) return;
        mListener.fileSyncFinished(this, error);
    }

    /** Informs the listener, that the completed sync of data and files has been finished. */
    protected void informListenerThatSyncCompleted(Error error) {
        if (mListener == null) return;
        mListener.syncCompleted(this, error);
    }


    /** Notifies the completion handler that the syncing of data and files has been finished with an error or not.
     * The error could be nil so beware.
     *
     * - parameter error: The error (optional).
     */
    protected void finishSync(Error error) {
        onFinishSync(error);
        resetFlags();
        informListenerThatSyncCompleted(error);
    }

    protected void finishSyncAfterDelay(final Error error, long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSync(error);
            }
        }, delay);
    }

    /**
     * Is called in the end of the finishSync operation before any observer is informed.
     *
     * @param error The possible error.
     */
    protected void onFinishSync(Error error) {
        // empty default implementation.
    }

    /** Resets all flags. */
    protected void resetFlags() {
        setDownloadState(DownloadState.NOT_STARTED);
    }
}
