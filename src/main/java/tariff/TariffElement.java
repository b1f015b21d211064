/*
 * Shared base for the tariff elements built from JSON. It reads the organisation id, the element
 * number, the short and long names and the status, and each subclass supplies the key under which
 * its number is stored.
 */
package tariff;

import org.json.JSONObject;

public abstract class TariffElement extends base.PkmItem {

    public int organisationId, number;
    public String shortName, longName;
    public int status;

    public TariffElement(JSONObject json, String elementNoKey) {
        super(json);

        // the id is read but not kept
        json.optLong("id");
        organisationId = json.optInt("organisation_id");
        // elementNoKey is chosen by the subclass. Area, for example, passes "area_no", and a
        // missing key gives 0.
        number = json.optInt(elementNoKey);
        shortName = json.optString("name_short");
        longName = json.optString("name_long");
        status = json.optInt("status");
    }

}
