/*
 * Tariff relation read from JSON, with its number taken from "relation_no". Origin, destination,
 * via and the area list are all stored as plain strings.
 */
package tariff;

import org.json.JSONObject;

public class Relation extends TariffElement {

    public final String origin;
    public final String destination;
    public final String via;
    public final String areaList;

    public Relation(JSONObject json) {
        super(json, "relation_no");

        origin = json.optString("origin");
        destination = json.optString("destination");
        via = json.optString("via");
        // The area list stays as raw text and is not parsed into Area objects.
        areaList = json.optString("area_list");
    }

}
