// Stand-in for cardmedium.CardDataCollector of the VDV-KA e-ticket SDK (not served): recognises the static
// entitlement (VDV-KA barcode) files of a DESFire card and collects what their analysis yields.
package cardmedium;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.ArrayList;

public class CardDataCollector {

    public final Pkm tariffData;
    public ArrayList<DataElement> elements = new ArrayList<>();
    public ArrayList<String> strings = new ArrayList<>();

    public CardDataCollector(Pkm tariffData) {
        this.tariffData = tariffData;
    }

    /** Version 1: the file starts with the signature tag 9E (a sequence of BER-TLV parts). */
    public static boolean isCardTypeOne(Bytes cardData) {
        return cardData != null && cardData.length() > 2 && cardData.byteAt(0) == (byte) 0x9E;
    }

    /** Version 2: the barcode parts are wrapped in a constructed tag 7F 8x/9x container. */
    public static boolean isCardTypeTwo(Bytes cardData) {
        return cardData != null && cardData.length() > 3 && cardData.byteAt(0) == (byte) 0x7F
                && (cardData.byteAt(1) & 0xE0) == 0x80;
    }

    public boolean isKnownCardType(Bytes cardData) {
        return isCardTypeOne(cardData) || isCardTypeTwo(cardData);
    }
}
