/*
 * Event with no fields; its type alone is the whole message.
 */
package de.zenlara.meinjena.events;

public class OnCulturalEventCacheCachedNewDataEvent {

    public OnCulturalEventCacheCachedNewDataEvent(){
    }

}
