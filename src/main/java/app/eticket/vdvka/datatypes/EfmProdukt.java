/*
 * Reads a product as a two-byte product number followed by an OrganisationID (prodPvOrgId). It
 * resolves names, texts and type through the tariff database Pkm when one is given. Each lookup
 * has a fallback for a null database: the long name becomes "<organisation>-<number>", the texts
 * become null and the type becomes -1.
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;
import java.util.Locale;

public class EfmProdukt
{
    public final int productNumber;
    public final OrganisationID prodPvOrgId;
    public final Pkm tariffDatabase;
    public String getProductNameLong()
    {
        // The database is asked twice, once to test for null and once to return the name. Without
        // a name, organisation 6100 and product 17 give "6.100-17".
        return (tariffDatabase == null || tariffDatabase.getProductNameLong(this)==null) ?
                String.format(
                        Locale.GERMANY,
                        "%,d-%,d",
                        prodPvOrgId.getOrganisationsNummer(),
                        productNumber) :
                this.tariffDatabase.getProductNameLong(this);
    }

    public EfmProdukt(Bytes bytes, int offset, Pkm database, Date dueDate)
    {
        // The product number takes two bytes, so the organisation ID starts at offset + 2 and
        // receives the same database and due date.
        this.productNumber = bytes.subBytes(offset,2).toInt(false);
        this.prodPvOrgId = new OrganisationID(bytes, offset + 2, database, dueDate);
        this.tariffDatabase = database;
    }

    public String getPriceLevelNameLong(int levelNumber)
    {
        String value;
        if(tariffDatabase != null)
        {
            value = tariffDatabase.getPriceLevelNameLong(this, levelNumber);
            // An empty name from the database is treated like a missing one, so callers get either
            // null or non-empty text.
            if(value != null && !value.isEmpty())
            {
                return value;
            }
        }
        return null;
    }

    public OrganisationID getProdPVOrganisationID()
    {
        return this.prodPvOrgId;
    }

    public String getProductDisplaytextLong()
    {
        return tariffDatabase!=null?tariffDatabase.getProductDisplaytextLong(this):null;
    }

    public String getProductDisplaytextShort()
    {
        return tariffDatabase!=null?tariffDatabase.getProductDisplaytextShort(this):null;
    }

    public String getProductHintLong()
    {
        return tariffDatabase!=null?tariffDatabase.getProductHintLong(this):null;
    }

    public String getProductHintShort()
    {
        return tariffDatabase!=null?tariffDatabase.getProductHintShort(this):null;
    }

    public int getProductType()
    {
        // -1 stands for "no database"; a type the database returns is passed through unchanged.
        return tariffDatabase!=null?tariffDatabase.getProductType(this):-1;
    }

    @Override
    public String toString()
    {
        return getProductNameLong();
    }
}
