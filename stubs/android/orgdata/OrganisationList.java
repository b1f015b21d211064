// Stand-in for orgdata.OrganisationList of the VDV-KA e-ticket SDK (not served): the organisations and their newest changed_ts.
package orgdata;

import app.eticket.common.tariffdata.datatypes.Organisation;

import java.util.ArrayList;

public class OrganisationList extends base.JsonListParser {

    public final ArrayList<Organisation> items;

    public OrganisationList(String lastChangedTs, ArrayList<Organisation> items) {
        super(lastChangedTs);
        this.items = items;
    }
}
