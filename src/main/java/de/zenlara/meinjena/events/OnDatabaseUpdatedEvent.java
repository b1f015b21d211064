/*
 * Empty marker type; receiving it is the only information it carries.
 */
package de.zenlara.meinjena.events;

public class OnDatabaseUpdatedEvent {
}
