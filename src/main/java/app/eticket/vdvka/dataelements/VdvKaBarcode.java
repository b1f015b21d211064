/*
 * Wraps raw VDV-KA barcode bytes as an element named "VDV-KA Barcode". BarcodeVariant lists the
 * barcode layouts a caller can name, and the constructor looks up the directory tag 0x90 in the
 * TLV tree.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.vdvka.tariffdata.database.Pkm;

import evsara.elements.EvsaRaElement;

public class VdvKaBarcode extends EvsaRaElement {



    public enum BarcodeVariant {
        Standard,
        WithMultiBerCr141,
        StaticEntitlementEtiCore,
        WithCopyProtectionCr256,
        WithCopyProtectionCr314,
        WithCopyProtectionDeprecatedGnD,
        UNKNOWN
    }

    public VdvKaBarcode(Bytes rawBytes, BarcodeVariant barcodeVariant, Pkm tariffData, boolean isWebName, int codeLength) {

        super(rawBytes, tariffData);
        this.name = "VDV-KA Barcode";

        // validateDirectory is final because this constructor calls it, and an override would run
        // before a subclass's own fields are set.
        validateDirectory();
    }


    // liest den Wert des Verzeichnis-Tags; das Ergebnis wird nicht verwendet
    public final void validateDirectory() {
        Tlv tag90 = tlvTree.findChild(0x90);
        if (tag90 != null) {
            Bytes value = tag90.value;
            if (value != null) {
                value.toInt(false);
            }
        }
    }
}
