/*
 * An immutable event that carries one asset uid, set at construction and read through getUid.
 */
package de.zenlara.meinjena.events;

public class OnAssetDownloadedEvent {

    private final String uid;

    public OnAssetDownloadedEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
