// Stand-in for pkmitems.PriceLevelList of the VDV-KA e-ticket SDK (not served): tariff.PriceLevelList with its items and newest changed_ts.
package pkmitems;

import java.util.ArrayList;

public class PriceLevelList extends base.JsonListParser {

    public final ArrayList<PriceLevel> items;

    public PriceLevelList(String lastChangedTs, ArrayList<PriceLevel> items) {
        super(lastChangedTs);
        this.items = items;
    }
}
