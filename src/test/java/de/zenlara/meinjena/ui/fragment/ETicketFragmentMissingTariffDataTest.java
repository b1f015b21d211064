package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.eticket.vdvka.tariffdata.database.PkmAndroid;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A card held to the phone before any tariff data could be had gives the app's missing-tariff error and no tickets. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS reaches the eTicket stand-in; with Conscrypt first it can't start
public class ETicketFragmentMissingTariffDataTest extends AppTestBase {

    @Test
    public void aCardReadWithoutTariffDataGivesTheMissingTariffError() throws Exception {
        // an eTicket backend address that has no tariff lists: the updates the tab starts fail
        System.setProperty("meinjena.eticket.url", middleware.httpsUrl() + "/api/v1/eticket-without-tariff");
        FragmentActivity main = ETicketFragmentTest.openCardReader();
        // Waits up to 30 s for the started tariff updates to run and fail.
        runStartedServices(30000);
        // A null timestamp shows no ticket type list was ever stored.
        assertNull(PkmAndroid.getInstance(main).getTicketTypesLastUpdated());

        ETicketFragmentTest.holdCard(main, "eticket-card.txt");
        List<String> shown = texts(fragment(main, ETicketFragment.class).requireView());
        // The generic reading error must appear, and the card's ticket number must not.
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.eticket_generic_reading_error)));
        assertFalse(shown.toString(), shown.contains("Ticketnummer: 98765"));
    }
}
