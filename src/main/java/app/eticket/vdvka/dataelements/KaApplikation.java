/*
 * Base for card application elements that share one TLV layout. parseApplikationData reads the
 * container tag E2 and fills the validity period, the application instance ID, the status code and
 * the sync number. Subclasses call it after the superclass constructor has supplied tlvTree.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.NmApplikationInstanzID;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

public abstract class KaApplikation extends KaDataElementWithValidity {

    public NmApplikationInstanzID nmApplikationInstanzID;

    public KaApplikation(Bytes rawBytes, Pkm tariffData) {
        super(rawBytes, tariffData);
    }


    public NmApplikationInstanzID getNmApplikationInstanzID() {
        return nmApplikationInstanzID;
    }


    public void parseApplikationData() {
        // With no tree or no E2 tag the method returns, and all parsed fields keep their defaults;
        // otherwise E2 must hold both 0x81 and 0x80.
        if ((tlvTree==null) || (tlvTree.findChild(0xE2) == null)) return;

        Tlv tlvTagE2 = tlvTree.findChild(0xE2);
        Tlv tlvTag81 = tlvTagE2.findChild(0x81);

        Bytes data = tlvTag81.value;

        // The validity start is read first because its date selects the tariff-data entry that the
        // organisation ID at offset 4 is resolved against.
        DateTimeCompact kLV = new DateTimeCompact(data.data, 7);
        DateTimeCompact kGV = new DateTimeCompact(data.data, 11);
        gueltigkeitszeitraum = new KaGueltigkeitszeitraum(kLV, kGV);

        long nameNumberAsLong = Bytes.copyRange(data.data, 0, 4).toLong(false);
        OrganisationID nameNumberValidAt = new OrganisationID(data, 4, tariffData, kLV.getDate());
        this.nmApplikationInstanzID = new NmApplikationInstanzID(nameNumberAsLong, nameNumberValidAt);

        Tlv tlvTag80 = tlvTagE2.findChild(0x80);
        elementStatusCode = new WertobjektStatusCode(tlvTag80.value,0);

        syncNumber = tlvTag80.value.data[1];
    }

}
