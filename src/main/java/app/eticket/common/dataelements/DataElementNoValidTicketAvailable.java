/*
 * Marks that no valid ticket is available. It has no raw data, so it passes null to the
 * superclass, and it keeps the tariff name.
 */
package app.eticket.common.dataelements;

public class DataElementNoValidTicketAvailable extends DataElement
{
    public final String tariffName;

    public DataElementNoValidTicketAvailable(String tariffName)
    {
        super(null);
        this.name = "NoValidTicketAvailable";
        this.tariffName = tariffName;
    }

    public String getTariffName()
    {
        return tariffName;
    }
}
