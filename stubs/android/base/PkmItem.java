// Stand-in for base.PkmItem of the VDV-KA e-ticket SDK (not served): one record of a PKM tariff data list.
package base;

import org.json.JSONObject;

public abstract class PkmItem {

    public int organisationId;
    public int itemType;
    public String changedTs;

    public PkmItem(JSONObject json) {
        organisationId = json.optInt("organisation_id");
        itemType = json.optInt("type");
        changedTs = json.optString("changed_ts", null);
    }

    public PkmItem(int organisationId, String changedTs) {
        this.organisationId = organisationId;
        this.changedTs = changedTs;
    }

    public int getType() {
        return itemType;
    }
}
