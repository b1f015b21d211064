/*
 * Pairs raw JSON text for JsonListParser with a list of price levels supplied by the caller, kept
 * as given.
 */
package tariff;

import java.util.ArrayList;

public class PriceLevelList extends base.JsonListParser {

    public final ArrayList<PriceLevel> priceLevels;

    public PriceLevelList(String strJson, ArrayList<PriceLevel> priceLevels) {
        super(strJson);
        this.priceLevels = priceLevels;
    }

}
