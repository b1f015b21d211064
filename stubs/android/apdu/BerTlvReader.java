// Stand-in for apdu.BerTlvReader of the VDV-KA e-ticket SDK (not served): reads the client card field of a response
// (E8 > E9 > 83) and keeps the transaction data it holds.
package apdu;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;

public class BerTlvReader {

    public final Bytes transaction;

    public BerTlvReader(ApduResponse response) {
        Tlv root = new Tlv(response.data, 0);
        Tlv e9 = root.findChild(0xE9);
        Tlv field = e9 == null ? null : e9.findChild(0x83);
        transaction = field == null ? new Bytes() : field.value;
    }
}
