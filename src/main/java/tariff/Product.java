/*
 * Tariff product read from JSON. Its number comes from "product_no", and it adds two display texts
 * and a short and a long hint.
 */
package tariff;

import org.json.JSONObject;

public class Product extends TariffElement {

    public final String displayText1;
    public final String displayText2;
    public final String hintShort;
    public final String hintLong;

    public Product(JSONObject json) {
        super(json, "product_no");

        // Missing text keys give empty strings rather than null.
        displayText1 = json.optString("displaytext1");
        displayText2 = json.optString("displaytext2");
        hintShort = json.optString("hint_short");
        hintLong = json.optString("hint_long");
    }

}
