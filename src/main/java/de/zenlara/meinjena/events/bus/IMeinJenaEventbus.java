/*
 * Abstracts publish and subscribe: immediate or deferred posting, sticky posting and removal, and
 * registering subscribers.
 */
package de.zenlara.meinjena.events.bus;

public interface IMeinJenaEventbus {

    <T> void post(T object);
    void postOnMainThread(Object object);

    void postSticky(Object object);

    void removeStickyEvent(Class object);

    void register(Object object);

    void unregister(Object object);

    void registerSticky(Object object);
}
