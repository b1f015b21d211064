package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.ArchivedHandyTicketActivity;
import de.zenlara.meinjena.ui.activity.ArchivedHandyTicketsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Tickets tab T1, T4 from the app's start, logged in as the stand-in's Anna: her Deutschlandticket shows with its QR
 * code image at full brightness, the tab carries the count of her active shop purchases, and the archive lists her
 * expired ticket of last month, which opens as an expired ticket without buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasedProductsFragmentTest extends AppTestBase {

    @Test
    public void theDeutschlandticketShowsWithItsQrCodeAndTheArchiveHoldsTheExpiredOne() {
        storeBoolean("onboardingCompleted");
        // Logs in before the start, so the tickets tab loads with Anna's account.
        logInAnna();

        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        tap(main.findViewById(R.id.tabBar), "Tickets");
        // Waits for the subscription number, which shows her ticket was synced.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Abonummer: 4711-0815"));

        // T1: the QR code image is shown (downloaded with the sync), the screen at full brightness
        waitUntil(() -> main.findViewById(R.id.qrCodeImageView).isShown());
        assertNotNull(((ImageView) main.findViewById(R.id.qrCodeImageView)).getDrawable());
        // BRIGHTNESS_OVERRIDE_FULL is 1.0f and must match with no tolerance.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, main.getWindow().getAttributes().screenBrightness, 0f);

        // the tab's badge: Anna's one active shop purchase
        waitUntil(() -> main.findViewById(R.id.tabBar).findViewById(R.id.badgeTextView) != null
                && texts(main.findViewById(R.id.tabBar)).contains("1"));

        // T4: the archive lists last month's ticket; it opens as expired, without buttons
        runFor(1000);
        // performClick is true only when a click listener ran, so the button must have one.
        assertTrue(fragment((androidx.fragment.app.FragmentActivity) main, HandyTicketFragment.class).requireView().findViewById(R.id.showArchivedTicketsButton).performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArchivedHandyTicketsActivity.class.getName(), next.getComponent().getClassName());
        // The archive's start was only queued, so it is started here from the queued intent.
        Activity archive = start(next).get();
        waitUntil(() -> texts(archive.getWindow().getDecorView()).contains("Deutschlandticket"));
        // findViewById returns the first item container, which is the expired ticket.
        archive.findViewById(R.id.archivedTicketItemContainer).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArchivedHandyTicketActivity.class.getName(), next.getComponent().getClassName());
        Activity archived = start(next).get();
        // The expired card view is checked for null first, since it may not exist until the ticket
        // has loaded.
        waitUntil(() -> archived.findViewById(R.id.ticketExpiredCardView) != null && archived.findViewById(R.id.ticketExpiredCardView).isShown());
        assertTrue(texts(archived.getWindow().getDecorView()).contains("Abonummer: 4711-0815"));
        // The buttons must be gone, not merely invisible.
        assertEquals(View.GONE, archived.findViewById(R.id.buttonContainer).getVisibility());
    }
}
