// Stand-in for certdata.TariffKeyList of the VDV-KA e-ticket SDK (not served): the CV certificates and their newest changed_ts.
package certdata;

import java.util.ArrayList;

public class TariffKeyList extends pkmdata.JsonListParser {

    public final ArrayList<TariffKeyEntry> entries;

    public TariffKeyList(String lastChangedTs, ArrayList<TariffKeyEntry> entries) {
        super(lastChangedTs);
        this.entries = entries;
    }
}
