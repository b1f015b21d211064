/*
 * Pairs raw JSON text for JsonListParser with a list of relations supplied by the caller.
 */
package tariff;

import base.JsonListParser;
import java.util.ArrayList;

public class RelationList extends JsonListParser {

    public final ArrayList<Relation> relations;

    public RelationList(String json, ArrayList<Relation> relations) {
        super(json);
        this.relations = relations;
    }

}
