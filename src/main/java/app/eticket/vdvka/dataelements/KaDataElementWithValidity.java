/*
 * Shared state for card data elements that have a validity period. Subclass constructors fill the
 * period, status code and sync number from their bytes. The ban list entry and the wrong-medium
 * flag are set from outside after parsing.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.ban.datatypes.BanListEntry;
import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

import evsara.elements.EvsaRaElement;

public abstract class KaDataElementWithValidity extends EvsaRaElement {

    public KaGueltigkeitszeitraum gueltigkeitszeitraum;
    public WertobjektStatusCode elementStatusCode;
    public int syncNumber;
    public BanListEntry banListEntry;
    public boolean identifikationsmediumWrong;


    public KaDataElementWithValidity(Bytes rawBytes, Pkm tariffData) {
        super(rawBytes, tariffData);
    }


    /**
     * The flag can only be set here and is never cleared, so it stays true for the life of the
     * object.
     */
    public void markIdentifikationsmediumWrong() {
        this.identifikationsmediumWrong = true;
    }

    public BanListEntry getBanListEntry() {
        return banListEntry;
    }


    public WertobjektStatusCode getElementStatusCode() {
        return elementStatusCode;
    }


    public KaGueltigkeitszeitraum getGueltigkeitszeitraum() {
        return gueltigkeitszeitraum;
    }


    public int getSyncNumber() {
        return syncNumber;
    }


    public boolean isIdentifikationsmediumWrong() {
        return identifikationsmediumWrong;
    }


    /**
     * Subclass copy() methods use this to move the entry onto the re-parsed copy.
     */
    public void setBanListEntry(BanListEntry banListEntry) {
        this.banListEntry = banListEntry;
    }
}
