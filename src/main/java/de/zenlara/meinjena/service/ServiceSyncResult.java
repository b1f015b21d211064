package de.zenlara.meinjena.service;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

/**
 * Holder for a result of a service sync operation - dependent on their type.
 */
public final class ServiceSyncResult {

    /**
     * The service information of the sync result.
     */
    private ServiceInformation service = null;

    /**
     * The error - if an error occurred.
     */
    private Error error = Error.NoError;

    /**
     * The sync state.
     */
    private ServiceSyncState state = ServiceSyncState.NoState;

    /**
     * Initializes the result with the given information.
     *
     * @param service The service information.
     */
    ServiceSyncResult(ServiceInformation service) {

        super();

        // set the fields.
        this.service = service;

    }

    /**
     * @return the service information.
     */
    public ServiceInformation getService() {
        return service;
    }

    /**
     * @return the error, if there is one.
     */
    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * @return the state.
     */
    public ServiceSyncState getState() {
        return state;
    }

    public void setState(ServiceSyncState state) {
        this.state = state;
    }

    /**
     * @return true, if there is no error.
     */
    public boolean success() {
        return getError() == null || getError().getCode() == Error.Code.NoError;
    }

}
