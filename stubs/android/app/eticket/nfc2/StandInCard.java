// Stand-in for the contactless eTicket card itself (a device): answers the reader's APDUs from a card image in a
// data file (stubs/cards/*.txt: uid, the KA application id, the records of the KA application, optionally DESFire
// application files). Placing it (place()) makes it the card behind NFC tags with its uid.
package app.eticket.nfc2;

import app.eticket.common.datatypes.Bytes;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInCard implements IsoDepCardReader.CardChannel {

    private static final Map<String, StandInCard> placedCards = new HashMap<>();

    public final Bytes uid;
    public final Map<String, Bytes> image = new HashMap<>();
    private String selectedDesFireApplication;
    private Bytes pendingFrames;

    public StandInCard(File cardImage) throws IOException {
        for (String line : Files.readAllLines(cardImage.toPath(), StandardCharsets.UTF_8)) {
            int separator = line.indexOf('=');
            if (line.trim().startsWith("#") || separator < 0) {
                continue;
            }
            image.put(line.substring(0, separator).trim(), Bytes.from(line.substring(separator + 1)));
        }
        uid = image.get("uid");
    }

    public static synchronized StandInCard forTag(byte[] tagId) {
        return tagId == null ? null : placedCards.get(new Bytes(tagId).toHex(false));
    }

    /** Holds the card to the device (it answers for tags with its uid) or takes it away (null). */
    public static synchronized void place(byte[] uid, StandInCard card) {
        if (card == null) {
            placedCards.remove(new Bytes(uid).toHex(false));
        } else {
            placedCards.put(new Bytes(uid).toHex(false), card);
        }
    }

    @Override
    public byte[] transceive(byte[] command) {
        return answer(new Bytes(command)).data;
    }

    @Override
    public void close() {
        selectedDesFireApplication = null;
    }

    private Bytes answer(Bytes apdu) {
        int cla = apdu.byteAt(0) & 0xFF;
        int ins = apdu.byteAt(1) & 0xFF;
        if (cla == 0x00 && ins == 0xA4) {
            // SELECT by AID
            Bytes aid = apdu.subBytes(5, apdu.byteAt(4) & 0xFF);
            return aid.equals(image.get("aid")) ? Bytes.from("90 00") : Bytes.from("6A 82");
        }
        if (cla == 0x00 && ins == 0xB2) {
            // READ RECORD of the selected KA application
            Bytes record = image.get("record." + (apdu.byteAt(2) & 0xFF));
            return record == null ? Bytes.from("6A 83") : Bytes.concat(record, Bytes.from("90 00"));
        }
        if (cla == 0x90) {
            return desFire(ins, apdu.length() > 5 ? apdu.subBytes(5, apdu.byteAt(4) & 0xFF) : new Bytes());
        }
        return Bytes.from("6D 00");
    }

    /** DESFire native commands in ISO 7816 wrapping: data + 91 status. */
    private Bytes desFire(int command, Bytes data) {
        switch (command) {
            case 0x5A: { // SELECT APPLICATION
                String application = data.toHex(false);
                boolean exists = false;
                for (String key : image.keySet()) {
                    exists |= key.startsWith("desfire." + application + ".");
                }
                selectedDesFireApplication = exists ? application : null;
                return Bytes.from(exists ? "91 00" : "91 A0");
            }
            // Offset and length in the command are ignored here; a real DESFire card returns only
            // the requested range, with length 0 meaning up to the file's end.
            case 0xBD: { // READ DATA (whole file), answered in frames of 59 bytes
                Bytes file = selectedDesFireApplication == null ? null
                        : image.get("desfire." + selectedDesFireApplication + "." + (data.byteAt(0) & 0xFF));
                if (file == null) {
                    return Bytes.from("91 F0");
                }
                pendingFrames = Bytes.wrap(file.data.clone());
                return nextFrame();
            }
            case 0xAF: // ADDITIONAL FRAME
                return pendingFrames == null ? Bytes.from("91 CA") : nextFrame();
            default:
                return Bytes.from("91 1C");
        }
    }

    private Bytes nextFrame() {
        int length = Math.min(59, pendingFrames.length());
        Bytes frame = pendingFrames.subBytes(0, length);
        pendingFrames = pendingFrames.subBytes(length, pendingFrames.length() - length);
        boolean more = pendingFrames.length() > 0;
        if (!more) {
            pendingFrames = null;
        }
        return frame.append(Bytes.from(more ? "91 AF" : "91 00"));
    }
}
