/*
 * Holds no state; subscribers learn nothing beyond its arrival.
 */
package de.zenlara.meinjena.events;

public class OnFavoriteUpdateEvent {

    public OnFavoriteUpdateEvent(){

    }
}
