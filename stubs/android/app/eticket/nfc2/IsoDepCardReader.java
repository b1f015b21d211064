// Stand-in for app.eticket.nfc2.IsoDepCardReader of the VDV-KA e-ticket SDK (not served): sends ISO 7816 APDUs and
// wrapped DESFire native commands to a contactless card over ISO-DEP. A card placed on the device is reached
// through android.nfc.tech.IsoDep, a stand-in card (StandInCard) through its own channel.
package app.eticket.nfc2;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.eticket.common.datatypes.Bytes;

import java.io.IOException;

public class IsoDepCardReader {

    /** The connection to the card. */
    public interface CardChannel {
        byte[] transceive(byte[] command) throws IOException;

        void close() throws IOException;
    }

    public final Bytes uid;
    public final CardChannel channel;

    public IsoDepCardReader(Bytes uid, CardChannel channel) {
        this.uid = uid;
        this.channel = channel;
    }

    /** Connects to the card of an NFC tag. */
    public static IsoDepCardReader connect(Tag tag) throws IOException {
        StandInCard standInCard = StandInCard.forTag(tag.getId());
        if (standInCard != null) {
            return new IsoDepCardReader(new Bytes(tag.getId()), standInCard);
        }
        final IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            throw new IOException("Tag does not support ISO-DEP");
        }
        isoDep.connect();
        return new IsoDepCardReader(new Bytes(tag.getId()), new CardChannel() {
            @Override
            public byte[] transceive(byte[] command) throws IOException {
                return isoDep.transceive(command);
            }

            @Override
            public void close() throws IOException {
                isoDep.close();
            }
        });
    }

    /** Sends an ISO 7816 APDU and returns the response with its status word. */
    public Bytes transceive(Bytes apdu) throws IOException {
        return new Bytes(channel.transceive(apdu.data));
    }

    /**
     * Sends a DESFire native command (command byte + data) wrapped in an ISO 7816 APDU.
     * @return the DESFire status byte followed by the response data
     */
    public Bytes sendCommand(Bytes nativeCommand) throws IOException {
        Bytes data = nativeCommand.subBytes(1, nativeCommand.length() - 1);
        Bytes apdu = Bytes.concat(Bytes.from("90"), nativeCommand.subBytes(0, 1)).append(Bytes.from("00 00"));
        if (data.length() > 0) {
            apdu = apdu.appendByte((byte) data.length()).append(data);
        }
        apdu = apdu.append(Bytes.from("00"));
        Bytes response = transceive(apdu);
        if (response.length() < 2 || response.byteAt(response.length() - 2) != (byte) 0x91) {
            throw new IOException("Unexpected DESFire response " + response.toHex(false));
        }
        return Bytes.concat(response.subBytes(response.length() - 1, 1), response.subBytes(0, response.length() - 2));
    }

    /** Reads a DESFire data file (length 0: the whole file). */
    public Bytes readFile(byte fileNo, int offset, int length) throws IOException {
        Bytes command = Bytes.wrap(new byte[]{(byte) 0xBD, fileNo, (byte) offset, (byte) (offset >> 8),
                (byte) (offset >> 16), (byte) length, (byte) (length >> 8), (byte) (length >> 16)});
        Bytes result = new Bytes();
        Bytes answer = sendCommand(command);
        while (answer.byteAt(0) == (byte) 0xAF) {
            result = result.append(answer.subBytes(1, answer.length() - 1));
            answer = sendCommand(Bytes.from("AF"));
        }
        if (answer.byteAt(0) != 0) {
            throw new IOException("DESFire status " + answer.toHexByte(0) + " reading file " + fileNo);
        }
        return result.append(answer.subBytes(1, answer.length() - 1));
    }

    public void close() {
        try {
            channel.close();
        } catch (IOException ignored) {
            // the card has already left the field
        }
    }
}
