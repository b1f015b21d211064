// Stand-in for evsara.reader.KaEvsaRaReader of the VDV-KA e-ticket SDK (not served): reads a VDV-KA card over ISO-DEP
// (SELECT of the KA application, then its records: the application directory E0 and the entitlements E8) and
// turns them into data elements. A card that is no KA card ends in abortRead, which subclasses may override.
package evsara.reader;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.dataelements.DataElementFehler;
import app.eticket.common.dataelements.DataElementFehler.FailureType;
import app.eticket.common.datatypes.Bytes;
import app.eticket.nfc2.IsoDepCardReader;
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis;
import app.eticket.vdvka.dataelements.KaBerechtigung;
import app.eticket.vdvka.evsara.KaEvsaRa;
import app.eticket.vdvka.tariffdata.database.Pkm;

import apdu.ApduResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KaEvsaRaReader {

    /** AID of the VDV-KA customer application ("KANM"). */
    public static final String KA_APPLICATION_ID = "D2 76 00 01 25 4B 41 4E 4D 01 00";

    public final Pkm tariffData;
    public boolean readComplete;
    public Bytes cardUid;
    public List<DataElement> elements = new ArrayList<>();
    public Date readDate = new Date();
    public long readDurationMs;

    public KaEvsaRaReader(Pkm tariffData) {
        this.tariffData = tariffData;
    }

    public void resetState() {
        elements = new ArrayList<>();
        readDate = new Date();
        readDurationMs = 0;
        cardUid = null;
    }

    public KaEvsaRa read(IsoDepCardReader reader) {
        resetState();
        long readStartTime = System.currentTimeMillis();
        cardUid = reader.uid;
        FailureType readStep = FailureType.ReadingFci;
        List<Bytes> records = new ArrayList<>();
        try {
            Bytes aid = Bytes.from(KA_APPLICATION_ID);
            Bytes select = Bytes.from("00 A4 04 00").appendByte((byte) aid.length()).append(aid).append(Bytes.from("00"));
            ApduResponse answer = new ApduResponse(reader.transceive(select));
            if (!answer.isSuccess()) {
                return abortRead(reader, readStartTime,
                        createFailure(null, answer.status, "KaEvsaRaReader", FailureType.UnknownEvsaRa, null));
            }
            readStep = FailureType.ReadingAppDir;
            for (int record = 1; record <= 0xFE; record++) {
                answer = new ApduResponse(reader.transceive(Bytes.wrap(new byte[]{0, (byte) 0xB2, (byte) record, 4, 0})));
                if (!answer.isSuccess()) {
                    break;
                }
                records.add(answer.data);
                readStep = FailureType.ReadingTickets;
            }
        } catch (Exception e) {
            return abortRead(reader, readStartTime, createFailure(null, null, "KaEvsaRaReader", readStep, e));
        }
        closeSession(reader, readStartTime, "KaEvsaRaReader");

        for (Bytes data : records) {
            if (data.length() == 0) {
                continue;
            }
            if (data.byteAt(0) == (byte) 0xE0) {
                elements.add(new KaApplikationsverzeichnis(data, tariffData));
            } else if (data.byteAt(0) == (byte) 0xE8) {
                elements.add(new KaBerechtigung(data, tariffData, false));
            }
        }
        return new KaEvsaRa(elements, readDate, cardUid, null, readDurationMs);
    }

    /** Ends a read that could not be completed; the result holds the failure. */
    public KaEvsaRa abortRead(IsoDepCardReader reader, long readStartTime, DataElementFehler result) {
        closeSession(reader, readStartTime, "KaEvsaRaReader");
        elements.add(result);
        return new KaEvsaRa(elements, readDate, cardUid, null, readDurationMs);
    }

    public void closeSession(IsoDepCardReader reader, long readStartTime, String source) {
        readDurationMs = System.currentTimeMillis() - readStartTime;
        reader.close();
    }

    public DataElementFehler createFailure(Bytes data, Bytes status, String source, FailureType failureType, Exception e) {
        String details = source + (status != null ? ": " + status.toHex(false) : "");
        return new DataElementFehler(data, failureType, e, details);
    }
}
