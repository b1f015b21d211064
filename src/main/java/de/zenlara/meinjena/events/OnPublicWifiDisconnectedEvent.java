/*
 * Data-free event; only its type reaches subscribers.
 */
package de.zenlara.meinjena.events;

public class OnPublicWifiDisconnectedEvent {
    public OnPublicWifiDisconnectedEvent(){
    }
}
