/*
 * Tariff price level read from JSON; its number comes from "pricelevel_no".
 */
package tariff;

import org.json.JSONObject;

public class PriceLevel extends TariffElement {

    public PriceLevel(JSONObject json) {
        super(json, "pricelevel_no");
    }

}
