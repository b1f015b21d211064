package de.zenlara.meinjena.service;

import de.zenlara.meinjena.error.Error;

/**
 * This interface is only to be used to communicate between a data service etc. and the service provider.
 */
interface ServiceSyncListener {
    /**
     * These are the callbacks each service sends to its provider. The provider starts the next
     * service's sync from dataSyncFinished.
     */
    void dataSyncStarted(AbstractService manager);
    void dataSyncFinished(AbstractService manager, Error error);
    void fileSyncStarted(AbstractService manager);
    void fileSyncFinished(AbstractService manager, Error error);
    void syncCompleted(AbstractService manager, boolean hasError, Error error);
}
