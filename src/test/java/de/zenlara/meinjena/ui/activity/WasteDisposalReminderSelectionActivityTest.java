/*
 * Stores a selected waste location, opens the living topic and taps show all on the waste section,
 * which leads a logged-out user to a login gate. The test logs in and hands each activity result
 * back by hand through the shadows, from the login to the gate and from the gate to main.
 * Robolectric does not route these results on its own. It then switches on the first reminder,
 * leaves the page, and checks that the one POST sent to the middleware carries the stored street
 * object id and the chosen states.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.middleware.MiddlewareServer;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.ui.fragment.WasteDisposalFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Waste calendar reminders: "show all" asks a logged-out user to log in, then the chosen waste types are sent. */
@RunWith(RobolectricTestRunner.class)
public class WasteDisposalReminderSelectionActivityTest extends AppTestBase {

    @Test
    public void remindersChosenAfterTheLoginAreSent() {
        storeBoolean("onboardingCompleted");
        // The location is saved before the app starts, so the waste section has a street, and its
        // object id 700102 later appears in the sent body.
        WasteDisposalLocation home = new WasteDisposalLocation();
        home.setObjectId(700102);
        home.setStreet("Dornburger Straße");
        home.setHouseNumber("41");
        WasteDisposalCalendarManager.getInstance().saveSelectedWasteDisposalLocation(RuntimeEnvironment.getApplication(), home);
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        openTopic(main, R.id.topic_living_container_container);

        fragment(main, WasteDisposalFragment.class).requireView().findViewById(R.id.wasteDisposalSectionHeader)
                .findViewById(R.id.sectionHeaderShowAllTextView).performClick();
        Intent gateIntent = next();
        Activity gate = start(gateIntent).get();
        assertEquals(WasteDisposalLoginActivity.class, gate.getClass());
        gate.findViewById(R.id.login_button).performClick();
        Intent loginIntent = next();
        Activity login = start(loginIntent).get();
        type(login, R.id.email_edit_text, "anna.schmidt@example.org");
        type(login, R.id.password_edit_text, "Saale2024!");
        click(login, R.id.login_button, 3000);
        // The login's result intent is delivered to the gate as the answer to loginIntent; the
        // gate finishing afterwards shows that it accepted the login.
        shadowOf(gate).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(gate.isFinishing());
        // The gate's result goes on to main under the gate's request intent, which lets main start
        // the reminders page.
        shadowOf(main).receiveResult(gateIntent, Activity.RESULT_OK, shadowOf(gate).getResultIntent());

        Activity reminders = startAndFollow(next(), 1000); // past the notification permission it asks for
        assertEquals(WasteDisposalReminderSelectionActivity.class, reminders.getClass());
        ViewGroup list = reminders.findViewById(R.id.list_container);
        assertEquals(List.of("Erinnerung", "Restabfall"), texts(list).subList(0, 2)); // the first reminder: its switch and its waste type
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.reminder_switch)).setChecked(true);
        // The sent request is looked for only after back and a 2 s wait, which gives it time to
        // reach the middleware.
        reminders.onBackPressed();
        runFor(2000);

        List<MiddlewareServer.Exchange> sent = middleware.exchanges().stream()
                .filter(e -> e.request.equals("POST waste-disposal/push-notification/states")).collect(Collectors.toList());
        // Exactly one matching POST is expected, so a second send of the states fails the test.
        assertEquals(1, sent.size());
        assertEquals(200, sent.get(0).status);
        assertEquals(700102, sent.get(0).body.get("streetObjectId").asLong());
        assertTrue(sent.get(0).body.at("/states/RM").asBoolean());
        assertEquals(false, sent.get(0).body.at("/states/Bio").asBoolean());
    }

    /**
     * Runs the loop for 1 s before reading, so an activity started after a delay is recorded;
     * reading consumes the entry, so each call returns the next started activity.
     */
    private static Intent next() {
        runFor(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
