package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

/**
 * Fired, whenever the sync has finished for the given service
 * <p>
 * To know the results of the app wide synchronization, please check {@link ServiceDataSyncFinishedForAllServicesEvent}
 */
public class ServiceDataSyncFinishedEvent {

    private ServiceInformation service;
    private Error error = Error.NoError;

    public ServiceDataSyncFinishedEvent(ServiceInformation service, Error error) {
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
        return error != null && error.getCode() != Error.Code.NoError;
    }
}
