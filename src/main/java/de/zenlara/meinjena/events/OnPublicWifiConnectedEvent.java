/*
 * Carries no fields; the class itself is the whole notification.
 */
package de.zenlara.meinjena.events;

public class OnPublicWifiConnectedEvent {

    public OnPublicWifiConnectedEvent(){

    }
}
