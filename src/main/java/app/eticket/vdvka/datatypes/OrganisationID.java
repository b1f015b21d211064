package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.tariffdata.datatypes.Organisation;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;
import java.util.Locale;

/**
 * Für die Darstellung eines OrganisationsID als Zahlenwert.<br><br>
 * Besteht aus einem vorzeichenlosen Integerwert.
 */
public class OrganisationID
{
    public int organisationsNummer;
    public int kaLevel;
    public Date dueDate;
    public Organisation organisation;
    /**
     * Dies ist der Konstruktor aus einem numerischen Wert.<br>
     * @param organisationsNummer Legt die vorzeichenlose Organisationsnummer fest.
     * @param database Liefert die Pkm mit den Organisationsdaten
     * @param dueDate  liefert das Datum, zu dem die Organisationsdaten gelten
     */
    public OrganisationID(int organisationsNummer, Pkm database, Date dueDate)
    {
        this.organisationsNummer = organisationsNummer;
        Bytes.fromInt(organisationsNummer, 2);
        this.initialize(database, dueDate);
    }

    /**
     * Konstruktor für die Struktur direkt aus dem Bytemuster (2 Byte).
     * @param bytes liefert das Datenmuster.
     * @param position gibt den Versatz in dem Datenmuster an.
     * @param database Liefert die Pkm mit den Organisationsdaten
     * @param dueDate  liefert das Datum, zu dem die Organisationsdaten gelten
     */
    public OrganisationID(Bytes bytes, int position, Pkm database, Date dueDate)
    {
        this.organisationsNummer = bytes.subBytes(position, 2).toInt(false);
        this.initialize(database, dueDate);
    }

    public final void initialize(Pkm database, Date dueDate) {
        this.kaLevel = ( this.organisationsNummer > 0x8000 ) ? 2 : 3;
        this.dueDate = dueDate;
        this.organisation = (database == null) ? null : database.getOrganisation(this.organisationsNummer);
    }

    public Date getDueDate()
    {
        return dueDate;
    }

    public int getKaLevel()
    {
        return kaLevel;
    }

    public Organisation getOrganisation()
    {
        return organisation;
    }

    public int getOrganisationsNummer()
    {
        return this.organisationsNummer;
    }

    public int getOrganisationsNummerLevel3()
    {
        return this.organisationsNummer & 0x7FFF;
    }

    /**
     * Liefert den textuellen Wert der Organisationsnummer.
     * @return liefert den formatierten Wert des aktuellen Objekts
     */
    @Override
    public String toString()
    {
        return new StringBuilder()
                .append(String.format(Locale.GERMANY, "%,d",
                organisationsNummer))
                .append((this.organisation != null) ? " (" + this.getShortName() + ")" : "")
                .toString();
    }
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }
        OrganisationID that = (OrganisationID)o;
        return this.hashCode() == that.hashCode();
    }

    public boolean hasOrganisationsNummer(int reference)
    {
        return this.hashCode() == (reference & 0x7FFF);
    }

    @Override
    public int hashCode()
    {
        return (this.organisationsNummer &0x7FFF);
    }

    public String getShortName(){
        return this.organisation==null? "" : this.organisation.shortName;
    }

    public String getLongName(){
        return this.organisation==null? "" : this.organisation.longName;
    }
}
