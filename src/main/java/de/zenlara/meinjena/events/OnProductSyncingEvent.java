/*
 * Marks a sync's start and finish with two constants.
 */
package de.zenlara.meinjena.events;

public enum OnProductSyncingEvent {

    SYNC_BEGAN,
    SYNC_FINISHED
}
