/*
 * Begin and finish markers for a sync, as two constants.
 */
package de.zenlara.meinjena.events;

public enum OnShopSyncingEvent {
    SYNC_BEGAN,
    SYNC_FINISHED
}
