package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import app.eticket.nfc2.StandInCard;
import app.eticket.vdvka.tariffdata.database.PkmAndroid;

import de.zenlara.meinjena.AppTestBase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The tickets tab's card reader: the tariff data comes from the eTicket backend when the tab is chosen; a card held
 * to the phone is shown with its ticket and validity; a card on the ban list shows the ban.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS reaches the eTicket stand-in; with Conscrypt first it can't start
public class ETicketFragmentTest extends AppTestBase {

    @Test
    public void aCardIsShownWithItsTicketAndABannedCardWithTheBan() throws Exception {
        FragmentActivity main = openCardReader();
        // choosing the tab started the tariff and certificate updates
        runStartedServices(30000);
        // A non-null timestamp shows the tariff data arrived before the card is read. Reading the
        // card without it gives the missing-tariff error instead of the ticket.
        assertNotNull(PkmAndroid.getInstance(main).getTicketTypesLastUpdated());

        holdCard(main, "eticket-card.txt");
        List<String> shown = texts(fragment(main, ETicketFragment.class).requireView());
        // Each text must match a shown text exactly, including the dates and the price level
        // label.
        for (String text : new String[]{"Jahresabo Jena Tarifzone 1", "Gültig ab 01.01.2024", "Gültig bis 31.12.2030",
                "Preisstufe: Tarifzone Jena", "Ticketnummer: 98765"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The first card must not carry the ban, so the later check is not satisfied by this card.
        assertFalse(shown.toString(), shown.contains("Diese Karte ist gesperrt."));

        // The second card replaces the first in the same fragment. The texts are read anew.
        holdCard(main, "eticket-card-banned.txt");
        shown = texts(fragment(main, ETicketFragment.class).requireView());
        assertTrue(shown.toString(), shown.contains("Diese Karte ist gesperrt."));
        assertTrue(shown.toString(), shown.contains("Ticketnummer: 98766"));
    }

    /** Starts the app on the tickets tab's card reader (deep link) on a phone with NFC switched on. */
    static FragmentActivity openCardReader() {
        storeBoolean("onboardingCompleted");
        // NFC is set as present hardware, as a package manager feature and as switched on. Each is
        // set on its own, since the app may check any of them.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        FragmentActivity main = (FragmentActivity) startAndFollow(
                new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openEticketReader/")), 3000);
        // Confirms the deep link landed on the card reader and not on another tab.
        assertNotNull(fragment(main, ETicketFragment.class));
        return main;
    }

    /**
     * Holds the stand-in card of the image (stubs/cards) to the phone: the NFC intent of its tag goes to the pending
     * intent of the activity's foreground dispatch.
     */
    static void holdCard(Activity activity, String image) throws Exception {
        // The path is relative to the working directory the tests run in.
        StandInCard card = new StandInCard(new File("stubs/cards", image));
        // Registers the card under its UID. The mock tag and EXTRA_ID carry the same bytes.
        StandInCard.place(card.uid.data, card);
        // The tag offers ISO-DEP only, with one empty extras bundle for that technology.
        Tag tag = Tag.createMockTag(card.uid.data, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        // This is the pending intent the activity handed to foreground dispatch. If the activity
        // never enabled dispatch, there is none and the send fails.
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(activity)).getIntent();
        dispatch.send(activity, 0, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, card.uid.data));
        // Sending only queues the start. The test delivers the intent to the running activity
        // through onNewIntent, as foreground dispatch does.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, delivered);
        // the card is read in the background; what the reading started (the ban-list checks) runs after it
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; ) {
            runFor(100);
        }
        runStartedServices(20000);
    }
}
