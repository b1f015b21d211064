// Stand-in for pkmitems.Area of the VDV-KA e-ticket SDK (not served): tariff.Area under the SDK's field names.
package pkmitems;

import org.json.JSONObject;

public class Area extends tariff.Area {

    public final String nameShort, nameLong;

    public Area(JSONObject json) {
        super(json);
        nameShort = shortName;
        nameLong = longName;
    }
}
