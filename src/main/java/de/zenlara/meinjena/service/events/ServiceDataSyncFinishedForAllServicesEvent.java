/*
 * Carries one ServiceProviderSyncResult as event payload; it is set only in the constructor and
 * read back through the single getter.
 */
package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.service.ServiceProviderSyncResult;

public final class ServiceDataSyncFinishedForAllServicesEvent {

    private ServiceProviderSyncResult serviceProviderSyncResult;


    public ServiceDataSyncFinishedForAllServicesEvent(ServiceProviderSyncResult serviceProviderSyncResult) {
        this.serviceProviderSyncResult = serviceProviderSyncResult;
    }

    public ServiceProviderSyncResult getServiceProviderSyncResult() {
        return serviceProviderSyncResult;
    }
}
