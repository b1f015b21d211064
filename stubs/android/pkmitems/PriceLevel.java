// Stand-in for pkmitems.PriceLevel of the VDV-KA e-ticket SDK (not served): tariff.PriceLevel under the SDK's field names.
package pkmitems;

import org.json.JSONObject;

public class PriceLevel extends tariff.PriceLevel {

    public final String nameShort, nameLong;

    public PriceLevel(JSONObject json) {
        super(json);
        nameShort = shortName;
        nameLong = longName;
    }
}
