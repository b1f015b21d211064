// Stand-in for j.TicketTypeEntry of the VDV-KA e-ticket SDK (not served): a ticket type (ProdVar), the same record as
// tariff.Product under the SDK's field names.
package j;

import org.json.JSONObject;

public class TicketTypeEntry extends tariff.Product {

    public final String nameShort, nameLong, displayTextShort, displayTextLong;

    public TicketTypeEntry(JSONObject json) {
        super(json);
        nameShort = shortName;
        nameLong = longName;
        displayTextShort = displayText1;
        displayTextLong = displayText2;
    }
}
