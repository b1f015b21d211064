/*
 * Parses a static entitlement from a fixed byte layout rather than a TLV tree. A ByteReader walks
 * the bytes in order, keeping the ID, the product, both validity dates and one length-prefixed
 * element, which is then parsed as TLV. The status code and sync number are not read from the
 * data.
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

import reader.ByteReader;

public class KaStatBerechtigung extends KaBerechtigungBase {

    //statische Berechtigung
    public Bytes berechtigungBytes;
    public Bytes produktBytes;
    public Bytes gueltigAbBytes;
    public Bytes gueltigBisBytes;
    public Bytes elementBytes;

    public KaStatBerechtigung(Bytes rawBytes, Pkm tariffData){
        super(rawBytes, tariffData);
        this.name = "Statische Berechtigung";

        // Reads are strictly sequential, so the order and widths of these calls define the layout:
        // ID 6 bytes, product 4, valid-from 4 and valid-to 4, starting at byte 0.
        ByteReader reader = new ByteReader(rawBytes);
        this.berechtigungBytes = reader.read(6);

        this.produktBytes = reader.read(4);

        this.gueltigAbBytes = reader.read(4);
        this.gueltigBisBytes = reader.read(4);

        // Element mit Längenangabe, wird unten als TLV geparst
        Bytes ka_tarifEEntryId = reader.read(1);
        Bytes a_tarifLength = reader.read(1);
        // Joins the entry byte and the length byte back onto the value so that elementBytes forms
        // one tag-length-value item; a length byte of 3 gives 5 bytes in total.
        this.elementBytes = ka_tarifEEntryId.append(a_tarifLength).
                        append(reader.read(a_tarifLength.toInt(false)));

        reader.read(2);
        reader.read(5);
        reader.read(4);

        // weiteres Element mit Längenangabe, wird nur überlesen
        reader.read(6);
        Bytes v_geoEntryID = reader.read(1);
        Bytes v_geoDataLength = reader.read(1);
        v_geoEntryID.append(v_geoDataLength).
                append(reader.read(v_geoDataLength.toInt(false)));

        reader.read(4);

        reader.read(1);
        reader.read(7);

        if(reader.remaining().length() >= 5) {
            reader.move(-5);

            reader.read(3);

            reader.read(2);
        }

        DateTimeCompact kLV = new DateTimeCompact(gueltigAbBytes, 0);
        DateTimeCompact kGV = new DateTimeCompact(gueltigBisBytes, 0);
        this.gueltigkeitszeitraum = new KaGueltigkeitszeitraum(kLV, kGV);

        // Each field slice starts at offset 0, and the ID and product are looked up in tariff data
        // as of the validity start.
        this.berechtigungID = new BerechtigungID(berechtigungBytes, 0, tariffData, kLV.getDate());
        this.efmProdukt = new EfmProdukt(produktBytes, 0, tariffData, kLV.getDate());

        // feste Werte für Statuscode und Sync-Nummer
        this.elementStatusCode = new WertobjektStatusCode(7);
        this.syncNumber = 1;

        Tlv v_parseTlvs = new Tlv(elementBytes, 0, 0, true, false);
        parseElement(v_parseTlvs, kLV);
    }


    @Override
    public EvsaRaElement copy() {
        // Re-parses the same bytes, so the fixed status and sync values come back by themselves;
        // the ban list entry and the wrong-medium flag are not in the bytes and must be carried
        // over.
        KaDataElementWithValidity copiedElement = new KaStatBerechtigung(bytes, tariffData);
        copiedElement.setBanListEntry(getBanListEntry());
        if (isIdentifikationsmediumWrong()) copiedElement.identifikationsmediumWrong = true;
        return copiedElement;
    }
}
