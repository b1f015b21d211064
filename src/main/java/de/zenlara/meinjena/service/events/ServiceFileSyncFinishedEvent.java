/*
 * Reports that the sync of a service's linked files has finished, carrying the service and an
 * Error whose code tells success from failure.
 */
package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

/**
 * Fired, whenever the Sync of linked Files has been finished
 */
public class ServiceFileSyncFinishedEvent {

    private ServiceInformation service;
    /**
     * The NoError default is always replaced, because the only constructor assigns the passed
     * error, including null.
     */
    private Error error = Error.NoError;

    public ServiceFileSyncFinishedEvent(ServiceInformation service, Error error) {
        this.service = service;
        this.error = error;
    }

    public ServiceInformation getService() {
        return service;
    }

    public Error getError() {
        return error;
    }

    public boolean hasError() {
        // A null error counts as no error, so both null and an Error with code NoError make this
        // return false.
        return error != null && error.getCode() != Error.Code.NoError;
    }
}
