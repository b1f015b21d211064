// Stand-in for pkmitems.AreaList of the VDV-KA e-ticket SDK (not served): tariff.AreaList with its items and newest changed_ts.
package pkmitems;

import java.util.ArrayList;

public class AreaList extends base.JsonListParser {

    public final ArrayList<Area> items;

    public AreaList(String lastChangedTs, ArrayList<Area> items) {
        super(lastChangedTs);
        this.items = items;
    }
}
