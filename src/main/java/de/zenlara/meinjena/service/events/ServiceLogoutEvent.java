/*
 * Wraps a ServiceLogoutResult as an event and delegates its success flag, error and service
 * identifier to it.
 */
package de.zenlara.meinjena.service.events;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.service.ServiceLogoutResult;
import de.zenlara.meinjena.service.ServiceProvider;

public class ServiceLogoutEvent {
    private ServiceLogoutResult result;

    public ServiceLogoutEvent(ServiceLogoutResult serviceLogoutResult) {
        this.result = serviceLogoutResult;
    }

    public ServiceLogoutResult getResult() {
        return result;
    }

    /**
     * This getter and the two below read through the wrapped result, so a null result makes them
     * throw NullPointerException.
     */
    public boolean isSuccess() {
        return result.isSuccess();
    }

    public Error getError() { return result.getError(); }

    public ServiceProvider.ServiceIdentifier getServiceIdentifier() {return result.getServiceIdentifier();}
}
