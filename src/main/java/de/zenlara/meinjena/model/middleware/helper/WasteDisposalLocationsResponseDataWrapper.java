/*
 * Holds the waste disposal locations from a response in a list that starts empty; the getter hands
 * out the live list, and the setter swaps the reference without copying it.
 */
package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;

import java.util.ArrayList;
import java.util.List;

public class WasteDisposalLocationsResponseDataWrapper {
    private List<WasteDisposalLocation> wasteDisposalLocations = new ArrayList<>();

    public List<WasteDisposalLocation> getWasteDisposalLocations() {
        return wasteDisposalLocations;
    }

    public void setWasteDisposalLocations(List<WasteDisposalLocation> wasteDisposalLocations) {
        this.wasteDisposalLocations = wasteDisposalLocations;
    }
}
