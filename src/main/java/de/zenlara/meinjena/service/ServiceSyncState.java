package de.zenlara.meinjena.service;

/**
 * An enum for various types of states for the currently sync-ed data or nothing or ...
 */
public enum ServiceSyncState {

    NoState,
    DidStartDataSync,
    DidFinishDataSync,
    DidStartFileSync,
    DidFinishFileSync,
    DidFinishSync;

}
