package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.service.ServiceProvider;

/**
 * Posted when the authorization state of a service changes, either because the user has been logged in or logged out
 * <p>
 * The current state can be found out by checking {@link ServiceInformation#isAuthorized()}
 */
public final class ServiceAuthorizationChangedEvent {

    private ServiceInformation serviceInformation;
    private boolean wasAuthorized;
    private boolean isAuthorized;


    public ServiceAuthorizationChangedEvent(ServiceInformation serviceInformation, boolean wasUserAuthorized, boolean isAuthorized) {
        this.serviceInformation = serviceInformation;
        this.wasAuthorized = wasUserAuthorized;
        this.isAuthorized = isAuthorized;
    }

    public ServiceInformation getServiceInformation() {
        return serviceInformation;
    }

    public ServiceProvider.ServiceIdentifier getServiceIdentifier() {
        return getServiceInformation().getIdentifier();
    }

    public boolean isWasAuthorized() {
        return wasAuthorized;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }
}
