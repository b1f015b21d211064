/*
 * Holds raw JSON text, which is passed to JsonListParser, alongside a list of tariff key entries
 * supplied by the caller.
 */
package medium;

import base.JsonListParser;
import java.util.ArrayList;

public class MediumList extends JsonListParser {
    public final ArrayList<TariffKeyEntry> items;

    public MediumList(String strJson, ArrayList<TariffKeyEntry> items){
        super(strJson);
        this.items = items;
    }
}
