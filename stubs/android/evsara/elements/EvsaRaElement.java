// Stand-in for evsara.elements.EvsaRaElement of the VDV-KA e-ticket SDK (not served): a data element read from an
// EVSA-RA (VDV-KA card or barcode), with its BER-TLV tree and the tariff data used to name its contents.
package evsara.elements;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.Tlv;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.ArrayList;
import java.util.List;

public abstract class EvsaRaElement extends DataElement {

    /** All top-level TLV parts of the raw bytes (tlvTree: the first, with the KA handling of the tags 85 and ED). */
    public static class TagTree {
        public final List<Tlv> tlvCollection = new ArrayList<>();
    }

    public final Pkm tariffData;
    public final Tlv tlvTree;
    public final TagTree tagTree = new TagTree();

    public EvsaRaElement(Bytes rawBytes, Pkm tariffData) {
        super(rawBytes);
        this.tariffData = tariffData;
        this.tlvTree = bytes.length() == 0 ? null : new Tlv(bytes, 0, 0, true, false);
        for (int p = 0; p < bytes.length(); ) {
            Tlv tlv = new Tlv(bytes, p);
            if (tlv.getEncoded() == null || tlv.getEncoded().length() == 0) {
                break;
            }
            tagTree.tlvCollection.add(tlv);
            p += tlv.getEncoded().length();
        }
    }

    /** A copy for a changed list of elements; elements without state of their own are kept as they are. */
    public EvsaRaElement copy() {
        return this;
    }
}
