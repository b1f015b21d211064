package de.zenlara.meinjena.events;

/**
 * Emitted when an asset that was loaded on demand could not be downloaded.
 */
public class OnLazyAssetDownloadFailedEvent {

    private final String uid;

    public OnLazyAssetDownloadFailedEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
