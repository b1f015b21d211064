// Stand-in for app.eticket.vdvka.tariffdata.datatypes.PkmTicketTypes of the VDV-KA e-ticket SDK (not served):
// the ticket types answered by the eTicket backend and their newest changed_ts.
package app.eticket.vdvka.tariffdata.datatypes;

import j.TicketTypeEntry;

import java.util.ArrayList;

import org.json.JSONObject;

public class PkmTicketTypes extends base.JsonListParser {

    public final ArrayList<TicketTypeEntry> entries;
    public final ArrayList<TicketTypeEntry> items;

    public PkmTicketTypes(String lastChangedTs, ArrayList<TicketTypeEntry> entries) {
        super(lastChangedTs);
        this.entries = entries;
        this.items = entries;
    }

    /** @return the ticket types, or null if the answer is no list. */
    public static PkmTicketTypes fromJson(String json) {
        ArrayList<JSONObject> objects = parse(json);
        if (objects == null) {
            return null;
        }
        ArrayList<TicketTypeEntry> entries = new ArrayList<>();
        String lastChangedTs = null;
        for (JSONObject object : objects) {
            if (object == null) {
                continue;
            }
            TicketTypeEntry entry = new TicketTypeEntry(object);
            if (lastChangedTs == null || (entry.changedTs != null && lastChangedTs.compareTo(entry.changedTs) < 0)) {
                lastChangedTs = entry.changedTs;
            }
            entries.add(entry);
        }
        return new PkmTicketTypes(lastChangedTs, entries);
    }
}
