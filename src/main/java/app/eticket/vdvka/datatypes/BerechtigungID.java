/*
 * Parses an entitlement ID from a byte buffer. The ID is a four-byte number at the given offset,
 * followed by the KVP organisation ID, and it is displayed as "<organisation>-<number>".
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;
import java.util.Locale;

public class BerechtigungID
{
    public final long berechtigungNummer;
    public final OrganisationID kvpOrgId;

    public BerechtigungID(Bytes bytes, int offset, Pkm tariffDatabase, Date dueDate)
    {
        // The number takes the four bytes starting at offset, so the organisation ID is parsed
        // from offset + 4 onward.
        this.berechtigungNummer = bytes.subBytes(offset, 4).toLong(false);
        this.kvpOrgId = new OrganisationID(bytes, offset + 4, tariffDatabase, dueDate);
    }

    public long getBerechtigungNummer()
    {
        return berechtigungNummer;
    }

    public OrganisationID getKvpOrgId()
    {
        return kvpOrgId;
    }

    @Override
    public String toString()
    {
        // Locale.GERMANY groups thousands with dots, e.g. organisation 6100 and number 123456 give
        // "6.100-123.456".
        return String.format(
                Locale.GERMANY,
                "%,d-%,d",
                kvpOrgId.getOrganisationsNummer(),
                berechtigungNummer
        );
    }
}
