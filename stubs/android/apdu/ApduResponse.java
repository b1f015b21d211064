// Stand-in for apdu.ApduResponse of the VDV-KA e-ticket SDK (not served): an ISO 7816 response (data + status word).
package apdu;

import app.eticket.common.datatypes.Bytes;

public class ApduResponse {

    public static final Bytes SUCCESS = Bytes.from("90 00");
    public static final Bytes MORE_DATA = Bytes.from("61 00");
    public static final Bytes FILE_NOT_FOUND = Bytes.from("6A 82");
    public static final Bytes WRONG_LENGTH = Bytes.from("67 00");
    public static final Bytes SECURITY_NOT_SATISFIED = Bytes.from("69 82");
    public static final Bytes COMMAND_NOT_ALLOWED = Bytes.from("69 86");
    public static final Bytes RECORD_NOT_FOUND = Bytes.from("6A 83");

    public final Bytes data;
    public final Bytes status;

    public ApduResponse(Bytes response) {
        int length = Math.max(0, response.length() - 2);
        data = response.subBytes(0, length);
        status = response.subBytes(length, response.length() - length);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(status);
    }
}
