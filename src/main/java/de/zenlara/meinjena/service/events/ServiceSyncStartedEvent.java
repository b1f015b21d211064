/*
 * Announces which services a starting sync covers by holding the list of their ServiceInformation.
 */
package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

import java.util.ArrayList;
import java.util.List;

public final class ServiceSyncStartedEvent {

    /**
     * The empty default is always overwritten by the constructor, so a null argument makes the
     * getter return null; the getter hands back the same list reference it received.
     */
    private List<ServiceInformation> synchingServices = new ArrayList<>(0);

    public ServiceSyncStartedEvent(List<ServiceInformation> synchingServices) {
        this.synchingServices = synchingServices;
    }

    public List<ServiceInformation> getSynchingServices() {
        return synchingServices;
    }
}
