// Stand-in for pkmdata.JsonListParser of the VDV-KA e-ticket SDK (not served); see base.JsonListParser.
package pkmdata;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class JsonListParser extends base.JsonListParser {

    public JsonListParser(String lastChangedTs) {
        super(lastChangedTs);
    }

    public static ArrayList<JSONObject> parseList(String json) {
        return parse(json);
    }
}
