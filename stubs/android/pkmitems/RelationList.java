// Stand-in for pkmitems.RelationList of the VDV-KA e-ticket SDK (not served): tariff.RelationList with its items and newest changed_ts.
package pkmitems;

import java.util.ArrayList;

public class RelationList extends base.JsonListParser {

    public final ArrayList<Relation> items;

    public RelationList(String lastChangedTs, ArrayList<Relation> items) {
        super(lastChangedTs);
        this.items = items;
    }
}
