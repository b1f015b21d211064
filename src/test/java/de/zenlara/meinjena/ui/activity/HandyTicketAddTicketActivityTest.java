package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.manager.HandyTicketManager;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tickets tab T1-T3 from the app's start, logged in as the stand-in's Anna: her Deutschlandticket shows with its QR
 * code; removing it empties the tab; adding it again with a wrong birth date is refused with the app's message, with
 * the right one it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class HandyTicketAddTicketActivityTest extends AppTestBase {

    @Test
    public void addShowAndRemoveTheDeutschlandticket() {
        storeBoolean("onboardingCompleted");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Logs in through the API, not the screens. The listener is empty because the wait below
        // polls the logged-in state instead.
        APIController.Companion.getInstance(app).login(new APIController.APIControllerCompletionListener() {
            @Override public void finished(AbstractNetworkRequest request, boolean success, Error error) { }
            @Override public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) { }
        }, "anna.schmidt@example.org", "Saale2024!");
        waitUntil(() -> APIController.Companion.getInstance(app).isUserLoggedIn());

        // Started only after the login, so the tickets tab loads this user's tickets.
        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        click(main, "Tickets");
        // The subscription number appears only once the ticket data has loaded, so it is the
        // signal to go on.
        waitUntil(() -> shows(main, "Abonummer: 4711-0815"));
        assertTrue(shows(main, "Deutschlandticket"));
        waitUntil(() -> main.findViewById(R.id.qrCodeImageView).isShown());
        // its validity at the Berlin times of the data: from 00:00 ten days ago to 23:59 in twenty days
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Berlin"));
        // Example: on 15.03.2025 the text is "Gültig vom 05.03.2025, 00:00 bis 04.04.2025, 23:59".
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        assertTrue(shows(main, "Gültig vom " + today.minusDays(10).format(day) + ", 00:00 bis " + today.plusDays(20).format(day) + ", 23:59"));

        // T3: remove, confirmed in the app's dialog
        main.findViewById(R.id.removeTicketButton).performClick();
        // Kept so that the wait after the wrong birth date can tell the refusal dialog from this
        // one.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !HandyTicketManager.Companion.getInstance(app).hasHandyTickets());
        // Once the manager is empty, this gives the tab time to redraw, so the row is gone before
        // it is checked.
        runFor(2000);
        assertFalse(HandyTicketManager.Companion.getInstance(app).hasHandyTickets());
        assertFalse(shows(main, "Abonummer: 4711-0815"));

        // T2: the eTicket tab's add button opens the add screen
        main.findViewById(R.id.handyTicketAddButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HandyTicketAddTicketActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> add = start(next);
        fill(add.get(), "4711-0815", "18.04.1991");
        // Any dialog other than the removal confirmation is taken as the answer to the wrong birth
        // date.
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.handy_ticket_add_ticket_screen_login_generic_error_message),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertFalse(HandyTicketManager.Companion.getInstance(app).hasHandyTickets());
        // Dismissed so it does not cover the add screen for the second try.
        refused.dismiss();

        // Only the birth date differs from the refused attempt.
        fill(add.get(), "4711-0815", "17.04.1991");
        waitUntil(() -> add.get().isFinishing());
        assertTrue(add.get().isFinishing());
        // Takes the finished add screen through to destroyed, so the main screen is on top again.
        add.pause().stop().destroy();
        waitUntil(() -> shows(main, "Abonummer: 4711-0815"));
        assertTrue(HandyTicketManager.Companion.getInstance(app).hasHandyTickets());
        // the new ticket's QR code, downloaded after the ticket was added
        waitUntil(() -> main.findViewById(R.id.qrCodeImageView).isShown());
    }

    private static void fill(Activity add, String subscriptionNumber, String birthdate) {
        ((EditText) add.findViewById(R.id.addTicketSubscriptionNumberEditText)).setText(subscriptionNumber);
        ((EditText) add.findViewById(R.id.addTicketBirthdateEditText)).setText(birthdate);
        add.findViewById(R.id.addButton).performClick();
    }

    /** Whether a visible view of the activity shows this text. */
    static boolean shows(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Only the first match in tree order is checked. If that one is hidden, or one of its
        // parents is, the result is false even when a later match is visible.
        return view != null && view.isShown();
    }

    /** Clicks the view showing this text (or its first clickable parent), as a user taps it. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Searches depth first in child order. The first TextView (buttons included) whose text equals
     * this text character for character wins, and the result is null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
