// Stand-in for base.JsonListParser of the VDV-KA e-ticket SDK (not served): a list answered by the eTicket backend
// (a JSON array of objects on one line) and the newest changed_ts among its entries.
package base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonListParser {

    public final String lastChangedTs;

    public JsonListParser(String lastChangedTs) {
        this.lastChangedTs = lastChangedTs;
    }

    public String getLastChangedTs() {
        return lastChangedTs;
    }

    /** @return the objects of the JSON array, or null if the answer is no JSON array (e.g. an error text). */
    public static ArrayList<JSONObject> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<JSONObject> objects = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                objects.add(array.optJSONObject(i));
            }
            return objects;
        } catch (JSONException e) {
            return null;
        }
    }
}
