/*
 * Wraps a station search result as a list of PublicTransportStation items; the list starts empty,
 * and setItems replaces it by reference, even with null.
 */
package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;

import java.util.ArrayList;
import java.util.List;

public class PublicTransportSearchResponseDataWrapper {
    private List<PublicTransportStation> items = new ArrayList<>();

    public List<PublicTransportStation> getItems() {
        return items;
    }

    public void setItems(List<PublicTransportStation> items) {
        this.items = items;
    }
}
