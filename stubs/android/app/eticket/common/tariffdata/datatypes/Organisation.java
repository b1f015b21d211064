// Stand-in for app.eticket.common.tariffdata.datatypes.Organisation of the VDV-KA e-ticket SDK (not served):
// an organisation (VDV organisation id and number, names, roles PV/KVP/DL).
package app.eticket.common.tariffdata.datatypes;

import org.json.JSONObject;

public class Organisation {

    public final int organisationId, number;
    public final String orgType, nameShort, nameLong, shortName, longName;
    public final int isPv, isKvp, isDl;
    public final int pvId, type;
    public final String changedTs;

    public Organisation(JSONObject json) {
        this(json.optInt("organisation_id"), json.optInt("number"), json.optString("org_type"),
                json.optString("name_short"), json.optString("name_long"), json.optInt("is_pv"),
                json.optInt("is_kvp"), json.optInt("is_dl"), json.optInt("pv_id"), json.optInt("type"),
                json.optString("changed_ts", null));
    }

    public Organisation(int organisationId, int number, String orgType, String nameShort, String nameLong, int isPv,
                        int isKvp, int isDl, int pvId, int type, String changedTs) {
        this.organisationId = organisationId;
        this.number = number;
        this.orgType = orgType;
        this.nameShort = nameShort;
        this.nameLong = nameLong;
        this.shortName = nameShort;
        this.longName = nameLong;
        this.isPv = isPv;
        this.isKvp = isKvp;
        this.isDl = isDl;
        this.pvId = pvId;
        this.type = type;
        this.changedTs = changedTs;
    }

    public int getOrganisationsNummerPv() {
        return pvId;
    }

    public int getType() {
        return type;
    }
}
