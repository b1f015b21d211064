/*
 * Two constants for losing and regaining the internet connection.
 */
package de.zenlara.meinjena.events;

public enum NetworkEvent {
    ON_LOST_INTERNET_CONNECTION,
    ON_INTERNET_CONNECTED
}
