/*
 * Pairs raw JSON text for JsonListParser with a list of areas supplied by the caller.
 */
package tariff;

import java.util.ArrayList;

public class AreaList extends base.JsonListParser {

    public final ArrayList<Area> areas;

    public AreaList(String strJson, ArrayList<Area> areas){
        super(strJson);
        this.areas = areas;
    }

}
