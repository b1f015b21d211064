/*
 * Carries one advertisement unit id string, set at construction and replaceable through the
 * setter.
 */
package de.zenlara.meinjena.events;

public class OnAdvertisementCachedEvent {
    /**
     * Nothing here checks the value, so it may be null.
     */
    private String advertisementUnitId;

    public OnAdvertisementCachedEvent(String advertisementUnitId){
        this.advertisementUnitId = advertisementUnitId;
    }

    public void setAdvertisementUnitId(String advertisementUnitId) {
        this.advertisementUnitId = advertisementUnitId;
    }

    public String getAdvertisementUnitId() {
        return advertisementUnitId;
    }
}
