/*
 * Wraps one Error object, given at construction and replaceable later; the event passes it through
 * unchanged.
 */
package de.zenlara.meinjena.events;

import de.zenlara.meinjena.error.Error;

public class PushNotificationStateRequestFailedEvent {
    public PushNotificationStateRequestFailedEvent(Error error){
        this.error = error;
    }

    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
