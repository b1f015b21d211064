/*
 * Opens the emergency numbers by deep link and checks that the listed numbers and labels appear.
 * It then taps the info icon of the second row and checks that the detail screen shows that
 * number's title, number and description.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emergency numbers from the deep link: the stand-in's numbers listed; the info button opens a number's detail. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyNumberLandingPageActivityTest extends AppTestBase {

    @Test
    public void theNumbersAreListedAndTheInfoButtonShowsTheDetail() {
        storeBoolean("onboardingCompleted");
        Activity list = startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openEmergencyNumberLandingPage/")), 3000);
        assertEquals(EmergencyNumberLandingPageActivity.class, list.getClass());
        // Texts are gathered from the whole window, not only the list.
        List<String> texts = texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("110", "Polizei", "112", "116 117", "Ärztlicher Bereitschaftsdienst")));

        RecyclerView numbers = list.findViewById(R.id.emergencyNumberLandingPageRecyclerView);
        // Row 1 is the second entry; the detail checked below is for 112, so this relies on 112
        // coming second in the list, after 110.
        numbers.getChildAt(1).findViewById(R.id.emergencyNumberListItemInfoImageView).performClick();
        // The detail is started from the application, so it is taken from the application's record
        // of started activities.
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        // The run lets the detail screen load its content before its texts are read.
        runFor(500);
        assertEquals(EmergencyNumberDetailActivity.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
                List.of("Feuerwehr und Rettungsdienst", "112", "Notruf bei Feuer, Unfall und medizinischen Notfällen")));
    }
}
