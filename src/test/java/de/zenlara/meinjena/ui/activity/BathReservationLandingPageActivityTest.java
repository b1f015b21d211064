package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.manager.ReservationAvailabilityManager;
import de.zenlara.meinjena.model.middleware.entities.BathReservation;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bath reservations of a logged-in user: a slot blocked, the attendee entered (an empty name refused), booked, cancelled (the phone turned during both). */
@RunWith(RobolectricTestRunner.class)
public class BathReservationLandingPageActivityTest extends AppTestBase {

    @Test
    public void aSlotIsBlockedBookedAndCancelledFromTheApp() {
        storeBoolean("onboardingCompleted");
        // The listener ignores the result and runFor(2000) only gives the request time to finish;
        // nothing here checks that the login worked, yet the booking below needs it.
        APIController.Companion.getInstance(RuntimeEnvironment.getApplication()).login(new APIController.APIControllerCompletionListener() {
            public void finished(AbstractNetworkRequest request, boolean success, Error error) { }
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) { }
        }, "anna.schmidt@example.org", "Saale2024!");
        runFor(2000);

        // Follows each activity the deep link starts, giving each 3000 ms, and returns the one
        // shown last.
        Activity landing = startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openBathReservationLandingPage/")), 3000);
        assertEquals(BathReservationLandingPageActivity.class, landing.getClass());
        // texts() keeps only visible, non-empty TextViews, so the slot title must actually be laid
        // out in the list.
        List<String> slots = texts(landing.findViewById(R.id.leisureReservationRecyclerView));
        assertTrue(slots.toString(), slots.contains("Saunalandschaft 3 Stunden"));

        // a slot's detail, "reserve" and the dialog's OK block the slot and open the input screen
        ((RecyclerView) landing.findViewById(R.id.leisureReservationRecyclerView)).getChildAt(0).performClick();
        // start() sets the activity up and records its controller; the detail screen's intent
        // comes from the application's queue of started activities.
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals(ReservationDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.reservationDetailFooterReserveButton).performClick();
        runFor(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(2000);
        // The input screen's intent is read from the detail activity's own queue, not the
        // application's.
        Activity input = start(shadowOf(detail).getNextStartedActivity()).get();
        assertEquals(ReservationInputActivity.class, input.getClass());

        // an empty first name is refused by the input screen
        EditText firstName = input.findViewById(R.id.reservationInputFirstNameEditText);
        // With an empty name the screen must set an error on the field's TextInputLayout and stay
        // open.
        firstName.setText("");
        input.findViewById(R.id.reservationInputFinishReservationButton).performClick();
        runFor(1000);
        assertNotNull(((TextInputLayout) input.findViewById(R.id.reservationInputFirstNameTextInputLayout)).getError());
        assertFalse(input.isFinishing());

        firstName.setText("Anna");
        input.findViewById(R.id.reservationInputFinishReservationButton).performClick();
        // turn() returns the recreated activity, so input is reassigned; the finishing check below
        // must look at the new instance, not the destroyed one.
        input = turn(input); // the phone is turned while the booking runs: the screen still gets its result
        runFor(2000);
        assertTrue(input.isFinishing());
        assertEquals(1, reservations().size());
        // the landing page refreshes each minute (its timer): then the booking is listed
        landing.runOnUiThread(((BathReservationLandingPageActivity) landing)::refreshViews);
        runFor(1000);
        // scrollTo binds rows item by item, because a booking below the visible rows gives no
        // TextView that texts() could find.
        scrollTo(landing.findViewById(R.id.bathReservationRecyclerView), "Saunalandschaft 3 Stunden");
        assertTrue(texts(landing.findViewById(R.id.bathReservationRecyclerView)).contains("Saunalandschaft 3 Stunden"));

        landing.findViewById(R.id.bathReservationCancelButton).performClick();
        runFor(500);
        // The dialog is fetched after the turn, so the answer goes to the question shown at that
        // moment.
        turn(landing); // the phone is turned while the question is shown: its answer still cancels
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(2000);
        assertEquals(0, reservations().size());
    }

    /**
     * toBlocking().first() waits for the manager's first emitted list. The test expects 1 entry
     * after booking and 0 after cancelling.
     */
    private static List<BathReservation> reservations() {
        return ReservationAvailabilityManager.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getAllBathReservationsThreaded().toBlocking().first();
    }
}
