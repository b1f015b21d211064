// Stand-in for pkmdata.PkmItem of the VDV-KA e-ticket SDK (not served); the same record base as base.PkmItem.
package pkmdata;

import org.json.JSONObject;

public abstract class PkmItem extends base.PkmItem {

    public PkmItem(JSONObject json) {
        super(json);
    }

    public PkmItem(int organisationId, String changedTs) {
        super(organisationId, changedTs);
    }
}
