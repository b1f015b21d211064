/*
 * Opens the waste calendar on the living page and runs the chain of street selection and house
 * number selection, each started by the previous screen. It first tries a street without
 * collection dates, then a street and house number that have dates. Robolectric only records
 * started activities and does not route their results, so openStreets and choose start each
 * recorded intent. The test hands each RESULT_OK back to the screen before it. The static
 * lastIntent carries the intent that started the latest screen, so that its result can be matched
 * to it.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.ui.activity.WasteDisposalCalendarHouseNumberSelectionActivity;
import de.zenlara.meinjena.ui.activity.WasteDisposalCalendarStreetSelectionActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Living page, waste calendar: street, then house number, then the collection dates with the status message. */
@RunWith(RobolectricTestRunner.class)
public class WasteDisposalFragmentTest extends AppTestBase {

    @Test
    public void aStreetAndHouseNumberShowTheCollectionDates() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        openTopic(main, R.id.topic_living_container_container);
        WasteDisposalFragment waste = fragment(main, WasteDisposalFragment.class);

        // a street without collection objects: the server's message is shown
        Activity streets = openStreets(main, waste).get();
        // For this street choose returns whatever activity the selection starts, and the server's
        // message is read from that screen.
        Activity houseNumbers = choose(streets, "Westbahnhofstraße");
        assertEquals("Für diese Straße sind keine Abfuhrtermine hinterlegt.", shownMessage(houseNumbers));

        streets = openStreets(main, waste).get();
        // lastIntent is saved now, because the next choose call overwrites it.
        Intent streetsIntent = lastIntent;
        houseNumbers = choose(streets, "Dornburger Straße");
        assertEquals(WasteDisposalCalendarHouseNumberSelectionActivity.class, houseNumbers.getClass());
        // This intent is kept to match the house number screen's result when it goes back to the
        // street screen.
        Intent houseNumbersIntent = lastIntent;
        choose(houseNumbers, "41");
        assertTrue(houseNumbers.isFinishing());
        // Picking the house number finishes that screen, and its result goes to the street screen.
        // The street screen then finishes as well, and its result reaches main.
        shadowOf(streets).receiveResult(houseNumbersIntent, Activity.RESULT_OK, shadowOf(houseNumbers).getResultIntent());
        assertTrue(streets.isFinishing());
        shadowOf(main).receiveResult(streetsIntent, Activity.RESULT_OK, shadowOf(streets).getResultIntent());
        // Time for the fragment to load the dates for the chosen address.
        runFor(3000);

        List<String> shown = texts(waste.requireView());
        assertEquals("Dornburger Straße 41", ((android.widget.EditText) waste.requireView().findViewById(R.id.search_edit_text)).getText().toString());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Wegen Bauarbeiten in der Dornburger Straße")));
        for (String type : new String[]{"Restmüll", "Biomüll", "Papier, Pappe, Kartonagen", "Leichtverpackungen"}) {
            assertTrue(shown.toString(), shown.contains(type));
        }
        // The chosen street and house number must resolve to this collection location.
        assertEquals(700102, WasteDisposalCalendarManager.getInstance().getSelectedWasteDisposalLocation(main).getObjectId());
    }

    /**
     * This field is shared by the test, openStreets and choose, and always holds the last intent
     * that one of the helpers started.
     */
    private static Intent lastIntent;

    /** A tap on the search field opens the street selection. */
    private static ActivityController<? extends Activity> openStreets(FragmentActivity main, WasteDisposalFragment waste) {
        long now = SystemClock.uptimeMillis();
        // The search field responds to a touch-up event; a single ACTION_UP at (1, 1) is enough to
        // start the street selection.
        waste.requireView().findViewById(R.id.search_edit_text).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent intent = lastIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WasteDisposalCalendarStreetSelectionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> streets = start(intent);
        // The street list is filled after the activity starts, so choose has to wait before it can
        // find an entry.
        runFor(1000);
        return streets;
    }

    /** Taps the list entry with the text; returns the activity that opens (or the same one). */
    private static Activity choose(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.list_view);
        // Each adapter entry is checked in list order, and the first entry whose texts contain the
        // given text is the one clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Each entry's view is built from the adapter so that its text can be read, and null
            // items are skipped.
            if (item != null && texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, i);
                runFor(1000);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // If no activity was started, the choice stayed on the same screen, for example
                // when the house number screen finishes with a result.
                if (next == null) return activity;
                lastIntent = next;
                Activity opened = start(next).get();
                runFor(2000);
                return opened;
            }
        }
        // If no entry matches, the test fails here and names the missing text.
        throw new AssertionError("no entry " + text);
    }
}
