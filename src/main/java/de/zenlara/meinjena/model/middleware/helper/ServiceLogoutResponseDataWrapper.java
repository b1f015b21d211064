package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents the data which is sent back by the server after a service logout.
 */
public class ServiceLogoutResponseDataWrapper {
    private Collection<ServiceInformation> services = new ArrayList<>();

    public Collection<ServiceInformation> getServices() {
        return services;
    }
}
