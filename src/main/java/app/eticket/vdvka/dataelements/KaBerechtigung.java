/*
 * Parses a dynamic entitlement from its TLV tree. Tag 0x83 inside E9 gives the entitlement ID,
 * product and validity, and tag 0x84 gives the status and sync number. Tag 0x85 inside EA is
 * handed to parseElement together with the validity start.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.vdvka.datatypes.BerechtigungID;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

import evsara.elements.EvsaRaElement;

public class KaBerechtigung extends KaBerechtigungBase {
    
    public Tlv berechtigungElement;


    public KaBerechtigung(Bytes rawBytes, Pkm tariffData, boolean showBitCoords) {
        super(rawBytes, tariffData);
        name = "Berechtigung";

        // Without E9 the constructor stops early and leaves every parsed field unset; when E9 is
        // present, 0x83, 0x84 and EA/0x85 are all required.
        if ((tlvTree==null) || (tlvTree.findChild(0xE9) == null)) return;

        Tlv tlvTagE9 = tlvTree.findChild(0xE9);

        Bytes data = tlvTagE9.findChild(0x83).getValue();

        DateTimeCompact kLV = new DateTimeCompact(data, 12);
        DateTimeCompact kGV = new DateTimeCompact(data, 16);
        gueltigkeitszeitraum = new KaGueltigkeitszeitraum(kLV, kGV);

        // The ID at offset 0 and the product at offset 6 are both resolved against tariff data as
        // of the validity start, which is read from offsets 12 and 16.
        berechtigungID = new BerechtigungID(data, 0, tariffData, kLV.getDate());
        efmProdukt = new EfmProdukt(data, 6, tariffData, kLV.getDate());

        berechtigungElement = tlvTagE9.findChild(0x84);
        elementStatusCode = new WertobjektStatusCode(berechtigungElement.getValue(),0);

        syncNumber = (berechtigungElement.getValue().getData()[1]);

        parseElement(tlvTree.findChild(0xEA).findChild(0x85), kLV);
    }


    @Override
    public EvsaRaElement copy() {
        // Copies by re-parsing the same bytes, then carries over the ban list entry, which is not
        // part of the bytes.
        KaDataElementWithValidity copiedElement = new KaBerechtigung(bytes, tariffData, false);
        copiedElement.setBanListEntry(getBanListEntry());
        return copiedElement;
    }
}
