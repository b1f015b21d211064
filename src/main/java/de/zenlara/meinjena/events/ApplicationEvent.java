/*
 * Two constants for the application becoming active and becoming inactive.
 */
package de.zenlara.meinjena.events;

public enum ApplicationEvent {
    APPLICATION_BECOME_ACTIVE,
    APPLICATION_BECOME_INACTIVE
}
