/*
 * Builds an application element directly from a card's DESFire UID instead of from TLV data. The
 * caller supplies the organisation ID and the validity period, the instance number is the UID read
 * as a number, and the status code is set to the fixed value 7. No tariff data is passed, and
 * parseApplikationData is not called.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.NmApplikationInstanzID;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;

public class MifareDesFireUid extends KaApplikation {


    public MifareDesFireUid(Bytes rawBytes, OrganisationID orgId, KaGueltigkeitszeitraum gueltigkeitszeitraum) {
        super(rawBytes, null);
        this.name = "Mifare-DESFire-UID";

        // The number comes from the reversed byte order, not from the raw bytes as stored.
        this.nmApplikationInstanzID = new NmApplikationInstanzID(getUidBytes().toLong(false), orgId);
        this.gueltigkeitszeitraum = gueltigkeitszeitraum;
        this.elementStatusCode = new WertobjektStatusCode(7);

        String mifareDesFireText = "Mifare-DESFire";
        String tbs = String.format("############################################ \n# %s "
                        + "\n############################################ \n",
                mifareDesFireText);
        tbs += this.getUidBytes().toHex(false) + ", " + this.getUidBytes().toLong(false) + "\n";
        tbs += this.getRawBytes().toHex(false) + ", " + this.getRawBytes().toLong(false) + "\n";
        tbs += String.format(
                "############################################ \n# %s \n"
                        + "############################################ \n",
                mifareDesFireText
        );
        tbs += this.getUidBytes().toHex(false) + ", " + this.getUidBytes().toLong(false) + "\n";
        tbs += this.getRawBytes().toHex(false) + ", " + this.getRawBytes().toLong(false) + "\n";
    }


    public Bytes getRawBytes() {
        return bytes;
    }


    /**
     * Reverses the stored bytes on each call, while getRawBytes keeps the stored order.
     */
    public Bytes getUidBytes() {
        return bytes.reverse();
    }


}
