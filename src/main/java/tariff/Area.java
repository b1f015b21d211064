/*
 * Tariff area read from JSON; its number comes from the "area_no" key.
 */
package tariff;

import org.json.JSONObject;

public class Area extends TariffElement {

    public Area(JSONObject json) {
        super(json, "area_no");
    }

}
