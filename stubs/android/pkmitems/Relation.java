// Stand-in for pkmitems.Relation of the VDV-KA e-ticket SDK (not served): the same record as tariff.Relation.
package pkmitems;

import org.json.JSONObject;

public class Relation extends tariff.Relation {

    public Relation(JSONObject json) {
        super(json);
    }
}
