// Stand-in for cardmedium.CardMedium of the VDV-KA e-ticket SDK (not served): the user medium holding the data
// elements read from a DESFire card.
package cardmedium;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.usermedium.UserMedium;

import java.util.Date;
import java.util.List;

public class CardMedium extends UserMedium {

    public CardMedium(List<DataElement> dataElements, Date kaUeberpruefungsZeitpunkt) {
        super(dataElements, kaUeberpruefungsZeitpunkt);
    }
}
