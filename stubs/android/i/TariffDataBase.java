// Stand-in for i.TariffDataBase of the VDV-KA e-ticket SDK (not served): the PKM database (database.TariffDatabase)
// answering the Pkm look-ups through the table look-ups its subclass PkmAndroid implements.
package i;

import android.content.Context;

import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.OrganisationID;

import h.TariffKeyEntry;

import java.util.Date;

public abstract class TariffDataBase extends database.TariffDatabase {

    public TariffDataBase(Context context) {
        super(context);
    }

    public abstract String getTicketTypeName(EfmProdukt produkt);

    public abstract String getTicketTypeDisplayTextShort(EfmProdukt produkt);

    public abstract String getTicketTypeDisplayTextLong(EfmProdukt produkt);

    public abstract String getTicketTypeHintShort(EfmProdukt produkt);

    public abstract String getTicketTypeHintLong(EfmProdukt produkt);

    public abstract int getTicketTypeKind(EfmProdukt produkt);

    public abstract String getAreaNameShort(int areaNumber, OrganisationID organisationID, int type, Date validsince);

    public abstract String getAreaNameLong(int areaNumber, OrganisationID organisationID, int type, Date validsince);

    public abstract String getRelationText(int relationNumber, OrganisationID organisationID, Date validsince);

    public abstract String getPriceLevelName(EfmProdukt produkt, int priceLevelNumber);

    public abstract TariffKeyEntry getKaCvCertificate(String caShortname);

    public abstract Date getTicketTypesLastUpdated();

    public abstract String getPkmDataStatusReport();

    @Override
    public String getProductNameLong(EfmProdukt produkt) {
        return getTicketTypeName(produkt);
    }

    @Override
    public String getProductDisplaytextLong(EfmProdukt produkt) {
        return getTicketTypeDisplayTextLong(produkt);
    }

    @Override
    public String getProductDisplaytextShort(EfmProdukt produkt) {
        return getTicketTypeDisplayTextShort(produkt);
    }

    @Override
    public String getProductHintLong(EfmProdukt produkt) {
        return getTicketTypeHintLong(produkt);
    }

    @Override
    public String getProductHintShort(EfmProdukt produkt) {
        return getTicketTypeHintShort(produkt);
    }

    @Override
    public int getProductType(EfmProdukt produkt) {
        return getTicketTypeKind(produkt);
    }

    @Override
    public String getPriceLevelNameLong(EfmProdukt produkt, int levelNumber) {
        return getPriceLevelName(produkt, levelNumber);
    }

    @Override
    public String getRaumNummerBezeichnung(int raumNummer, OrganisationID organisationID, Date validDate) {
        return getRelationText(raumNummer, organisationID, validDate);
    }

    @Override
    public String getTarifpunktName(int tarifpunkt, OrganisationID organisationID, int type, Date validDate) {
        return getAreaNameLong(tarifpunkt, organisationID, type, validDate);
    }

    @Override
    public String getTarifpunktNameShort(int tarifpunkt, OrganisationID organisationID, int type, Date validDate) {
        return getAreaNameShort(tarifpunkt, organisationID, type, validDate);
    }
}
