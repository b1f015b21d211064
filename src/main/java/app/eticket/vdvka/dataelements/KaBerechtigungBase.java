/*
 * Parses the body of a VDV-KA entitlement TLV element into fields for price, price level, areas of
 * validity, passenger data and description. parseElement looks up each known child tag in turn:
 * 0xDA for price data, every direct 0xDC child as one area of validity, 0xDB for passenger data
 * and 0xD7 for the description. Each tag is optional, and an absent tag leaves its fields at their
 * defaults. Area objects share the tariff database given to the constructor and take their date
 * from the kLV argument, while the passenger fields are inherited.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.common.utils.StringTools;
import app.eticket.vdvka.datatypes.BerechtigungID;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.Geltungsbereich;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.tariffdata.database.Pkm;

import types.DescriptionType;
import types.Gueltigkeitsdauer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public abstract class KaBerechtigungBase extends KaDataElementWithValidity{

    public String description;
    public BerechtigungID berechtigungID;
    /**
     * Stays -1 when tag 0xDA is absent, so callers can tell a missing value from a price level of
     * zero.
     */
    public int efmPreisstufe = -1;
    public EfmProdukt efmProdukt;
    public Geltungsbereich[] geltungsbereiche;
    /**
     * Like efmPreisstufe, -1 means tag 0xDA was not present.
     */
    public int preis = -1;

    public String getDescription() {
        return description;
    }


    public BerechtigungID getBerechtigungID() {
        return berechtigungID;
    }


    public int getEfmPreisstufe() {
        return efmPreisstufe;
    }


    public EfmProdukt getEfmProdukt() {
        return efmProdukt;
    }


    public Geltungsbereich[] getGeltungsbereiche() {
        return geltungsbereiche;
    }


    public int getPreis() {
        return preis;
    }


    public KaBerechtigungBase(Bytes rawBytes, Pkm tariffData) {
        super(rawBytes, tariffData);
    }


    /**
     * Fills this object's fields from the children of tlvElement, and kLV supplies the date that
     * every parsed area of validity is checked against.
     */
    public void parseElement(Tlv tlvElement, DateTimeCompact kLV) {

        Tlv tlvTagDA = tlvElement.findChild(0xDA);
        if (tlvTagDA != null) {
            Bytes.copyRange(tlvTagDA.value.data, 0, 1).toInt(false);
            // The price comes from bytes 8 to 10 of the 0xDA value as one integer, and the price
            // level from byte 13 read unsigned, so the value needs at least 14 bytes.
            preis = Bytes.copyRange(tlvTagDA.value.data, 8, 3).toInt(false);
            efmPreisstufe = (tlvTagDA.value.byteAt(13) & 0xff);
        }

        // alle direkten Kinder mit Tag 0xDC sammeln
        Tlv[] tlvsGeltungsbereich;
        if (tlvElement.children != null) {
            ArrayList<Tlv> geltungsbereichTlvs = new ArrayList<>();
            for (Tlv child : tlvElement.children) {
                // Only direct children are scanned, and their order in the element is kept in
                // geltungsbereiche.
                if (child.getTag() == 0xDC) {
                    geltungsbereichTlvs.add(child);
                }
            }
            if (geltungsbereichTlvs.size() > 0) {
                tlvsGeltungsbereich = geltungsbereichTlvs.toArray(new Tlv[geltungsbereichTlvs.size()]);
            } else {
                tlvsGeltungsbereich = null;
            }
        } else {
            tlvsGeltungsbereich = null;
        }
        // Without any 0xDC child geltungsbereiche is not assigned and keeps its previous value.
        if ((tlvsGeltungsbereich !=null) && (tlvsGeltungsbereich.length>0)) {

            int gueltigkeitsbereichCount = tlvsGeltungsbereich.length;
            geltungsbereiche = new Geltungsbereich[gueltigkeitsbereichCount];
            for (int i = 0; i < gueltigkeitsbereichCount; i++) {
                Bytes value = tlvsGeltungsbereich[i].value;
                Date date = kLV.getDate();
                Geltungsbereich geltungsbereich = new Geltungsbereich();
                geltungsbereich.tariffDatabase = tariffData;
                geltungsbereich.validDate = date;
                // A 0xDC value holds a code in byte 0, the area's organisation ID from byte 1, and
                // area values from byte 3 onward. A 5-byte value, for example, gives a code, an
                // organisation ID and two value bytes, while shorter values leave the later fields
                // unset.
                if (value.length() > 0) {
                    geltungsbereich.code = value.byteAt(0);
                }
                if (value.length() > 2) {
                    geltungsbereich.flaechePvOrgId = new OrganisationID(value, 1, tariffData, date);
                }
                if (value.length() > 3) {
                    Bytes werteBytes = Bytes.copyRange(value.data, 3, value.length() - 3);
                    // Organisation number 6478 selects the legacy ID layout, and every other
                    // number uses parseSegments.
                    if (geltungsbereich.flaechePvOrgId.hasOrganisationsNummer(6478)) {
                        geltungsbereich.parseLegacyIds(werteBytes);
                    } else {
                        geltungsbereich.parseSegments(werteBytes);
                    }
                }
                // One stop ID per segment, in the map's iteration order, each read from that
                // segment's bytes as one integer.
                geltungsbereich.stopIds = new int[geltungsbereich.segments.size()];
                int index = 0;
                for (Map.Entry<String, Bytes> entry : geltungsbereich.segments.entrySet()) {
                    geltungsbereich.stopIds[index] = entry.getValue().toInt(false);
                    index++;
                }
                geltungsbereiche[i] = geltungsbereich;
            }
        }

        Tlv tlvTagDB = tlvElement.findChild(0xDB);
        if (tlvTagDB != null) {
            byte genderType = tlvTagDB.value.byteAt(0);
            Gueltigkeitsdauer gender = new Gueltigkeitsdauer(genderType);

            int funktion = gender.funktion;
            // Only function values 1 and 2 set the gender string, and others leave passengerGender
            // unchanged.
            if ((funktion == 1) || (funktion == 2)) {
                passengerGender = gender.toString();
            }

            Bytes.copyRange(tlvTagDB.value.data, 1, 4);
            // The birthdate is BCD, with bytes 1 and 2 as century and year, byte 3 as month and
            // byte 4 as day. The bytes 0x19 0x85 0x07 0x14 give 19*100+85 = 1985 and the string
            // "14.07.1985".
            int birthdateYear = Bytes.fromBcd(tlvTagDB.value.byteAt(1)) * 100
                    + Bytes.fromBcd(tlvTagDB.value.byteAt(2));
            int birthdateMonth = Bytes.fromBcd(tlvTagDB.value.byteAt(3));
            int birthdateDay = Bytes.fromBcd(tlvTagDB.value.byteAt(4));
            String birthdate = "Keine Angabe";

            //Teste Stringformat für Birthdate
            if (!(birthdateYear == 0 && birthdateMonth == 0 && birthdateDay == 0)) {
                birthdate = StringTools.padLeftZeros(birthdateDay, 2) + "." + StringTools.padLeftZeros(birthdateMonth, 2)
                        + "." + StringTools.padLeftZeros(birthdateYear, 4);
            }

            // An all-zero date keeps the placeholder, so passengerBirthdate is left unchanged.
            if (!birthdate.equals("Keine Angabe")) {
                if (!(birthdateYear == 0 && birthdateMonth == 0 && birthdateDay == 0)){
                    passengerBirthdate = StringTools.padLeftZeros(birthdateDay, 2) + "." + StringTools.padLeftZeros(birthdateMonth, 2)
                        + "." + StringTools.padLeftZeros(birthdateYear, 4);
                }else{
                    passengerBirthdate = "Keine Angabe";
                }
            }

            // The name is every byte from offset 5 to the end of the 0xDB value.
            passengerName = Bytes.copyRange(tlvTagDB.value.data, 5, tlvTagDB.value.length() - 5).toPrintableString();
        }

        Tlv descriptionTlv = tlvElement.findChild(0xD7);
        if (descriptionTlv != null) {
            // Byte 0 holds the description type, and the text starts at byte 1.
            byte descriptionType = descriptionTlv.value.byteAt(0);
            new DescriptionType(descriptionType);
            description = Bytes.copyRange(descriptionTlv.value.data, 1, descriptionTlv.value.length() - 1).toPrintableString();
        }
    }
}
