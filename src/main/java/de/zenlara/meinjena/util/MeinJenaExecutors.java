package de.zenlara.meinjena.util;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Provides static schedulers for common tasks
 */

public class MeinJenaExecutors {

    private static final Scheduler MEIN_JENA_QUEUED_DATABASE_EXECUTOR = Schedulers.from(Executors.newSingleThreadExecutor());
    private static final Scheduler MEIN_JENA_QUEUED_NETWORK_EXECUTOR = Schedulers.from(Executors.newSingleThreadExecutor());

    private static final Scheduler MEIN_JENA_IMAGE_DOWNLOAD_NETWORK_EXECUTOR = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     *
     * @return A scheduler to be used for database operations
     */
    public static Scheduler getMeinJenaDatabaseExecutor() {
        return MEIN_JENA_QUEUED_DATABASE_EXECUTOR;
    }

    /**
     *
     * @return A scheduler to be used for network operations
     */
    public static Scheduler getMeinJenaNetworkExecutor() {
        return MEIN_JENA_QUEUED_NETWORK_EXECUTOR;
    }

    /**
     *
     * @return Unlimited number of threads
     */
    public static Scheduler getMeinJenaAsynchrounousExecutor() {
        return Schedulers.newThread();
    }

    /**
     *
     * @return A scheduler to be used for image downloads
     */
    public static Scheduler getImageDownloadExecutor() {
        return MEIN_JENA_IMAGE_DOWNLOAD_NETWORK_EXECUTOR;
    }
}
