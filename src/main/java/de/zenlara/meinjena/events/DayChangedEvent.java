/*
 * Carries no data; subscribers react to the event type alone.
 */
package de.zenlara.meinjena.events;

public class DayChangedEvent {

    public DayChangedEvent() {}

}
