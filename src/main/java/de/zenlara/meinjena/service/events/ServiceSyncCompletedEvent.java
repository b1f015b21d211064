/*
 * Event holding one ServiceProviderSyncResult, assigned in the constructor and exposed unchanged
 * through its getter.
 */
package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.service.ServiceProviderSyncResult;

public final class ServiceSyncCompletedEvent {

    private ServiceProviderSyncResult serviceProviderSyncResult;


    public ServiceSyncCompletedEvent(ServiceProviderSyncResult serviceProviderSyncResult) {
        this.serviceProviderSyncResult = serviceProviderSyncResult;
    }

    public ServiceProviderSyncResult getServiceProviderSyncResult() {
        return serviceProviderSyncResult;
    }
}
