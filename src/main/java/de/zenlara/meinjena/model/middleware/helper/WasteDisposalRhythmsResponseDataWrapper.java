/*
 * Holds a status message and a list of waste disposal rhythms as a plain bean that callers read
 * and write through its getters and setters.
 */
package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.WasteDisposalRhythm;

import java.util.ArrayList;
import java.util.List;

public class WasteDisposalRhythmsResponseDataWrapper {
    private String statusMsg;
    /**
     * Starts as an empty list, so the getter returns no entries rather than null until a setter
     * call replaces it.
     */
    private List<WasteDisposalRhythm> wasteDisposalRhythms = new ArrayList<>();

    public List<WasteDisposalRhythm> getWasteDisposalRhythms() {
        return wasteDisposalRhythms;
    }

    public void setWasteDisposalRhythms(List<WasteDisposalRhythm> wasteDisposalRhythms) {
        this.wasteDisposalRhythms = wasteDisposalRhythms;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
