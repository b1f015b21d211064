/*
 * Application directory element that parses the shared application data when it is constructed and
 * exposes the raw value of top-level tag 0x90.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

public class KaApplikationsverzeichnis extends KaApplikation {

    public KaApplikationsverzeichnis(Bytes rawBytes, Pkm tariffData) {
        super(rawBytes, tariffData);
        name = "Applikationsverzeichnis";

        parseApplikationData();
    }

    public Bytes getVerzeichnisBytes() {
        // Returns null when there is no tree or no 0x90 tag.
        if ((tlvTree!=null) && (tlvTree.findChild(0x90)!=null)) {
            return tlvTree.findChild(0x90).value;
        } else {
            return null;
        }
    }
}
