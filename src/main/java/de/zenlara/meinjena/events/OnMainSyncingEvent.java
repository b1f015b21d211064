/*
 * Two constants marking the start and end of a sync run.
 */
package de.zenlara.meinjena.events;

public enum OnMainSyncingEvent {
    SYNC_BEGAN,
    SYNC_FINISHED
}
