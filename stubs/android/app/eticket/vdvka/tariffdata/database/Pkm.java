// Stand-in for app.eticket.vdvka.tariffdata.database.Pkm of the VDV-KA e-ticket SDK (not served): the tariff data
// (PKM) the card parsing looks names up in. Implemented by database.TariffDatabase / i.TariffDataBase.
package app.eticket.vdvka.tariffdata.database;

import app.eticket.common.tariffdata.datatypes.Organisation;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.OrganisationID;

import java.util.Date;

public interface Pkm {

    Organisation getOrganisation(int organisationsNummer);

    String getProductNameLong(EfmProdukt produkt);

    String getProductDisplaytextLong(EfmProdukt produkt);

    String getProductDisplaytextShort(EfmProdukt produkt);

    String getProductHintLong(EfmProdukt produkt);

    String getProductHintShort(EfmProdukt produkt);

    int getProductType(EfmProdukt produkt);

    String getPriceLevelNameLong(EfmProdukt produkt, int levelNumber);

    String getRaumNummerBezeichnung(int raumNummer, OrganisationID organisationID, Date validDate);

    String getTarifpunktName(int tarifpunkt, OrganisationID organisationID, int type, Date validDate);

    String getTarifpunktNameShort(int tarifpunkt, OrganisationID organisationID, int type, Date validDate);
}
