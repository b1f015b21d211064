/*
 * Follows the living page's offers from the dashboard teaser to the full list and then into the
 * filter screen. On the filter screen two range sliders are moved, and the apply button's label
 * counts the matching offers after each move. Pressing apply sends the filter's result back to the
 * list, whose title and items must then show only the one remaining offer.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.RangeSlider;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.fragment.RealEstateOffersApartmentListFragment;
import de.zenlara.meinjena.ui.fragment.RealEstateOffersFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Living page offers: the teaser, "show all" lists the apartments, the filter by rooms and rent narrows them. */
@RunWith(RobolectricTestRunner.class)
public class RealEstateOfferFilterActivityTest extends AppTestBase {

    @Test
    public void offersAreFilteredByRoomsAndRent() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        openTopic(main, R.id.topic_living_container_container);
        View teaser = fragment(main, RealEstateOffersFragment.class).requireView();
        assertTrue(texts(teaser).toString(), texts(teaser).stream().anyMatch(t -> t.startsWith("2 Zimmer / 54")));

        teaser.findViewById(R.id.sectionHeaderShowAllTextView).performClick();
        AppCompatActivity list = (AppCompatActivity) start(next()).get();
        runFor(2000);
        // The title shows the plural form for four offers; after filtering, the singular form for
        // one is expected.
        assertEquals("4 Angebote", list.getSupportActionBar().getTitle().toString());

        fragment(list, RealEstateOffersApartmentListFragment.class).requireView().findViewById(R.id.inactiveFiltersLayout).performClick();
        Intent filterIntent = next();
        Activity filter = start(filterIntent).get();
        runFor(1000);
        TextView apply = filter.findViewById(R.id.apply_filter_button);
        slider(filter, 5).setValues(1f, 2f); // 2 to 3 rooms
        runFor(1000);
        // The narrower room range alone leaves two of the four offers.
        assertEquals("2 Angebote anzeigen", apply.getText().toString());
        // Adding the rent limit on the second slider narrows the two to one.
        slider(filter, 24).setValues(0f, 16f); // up to 700 EUR
        runFor(1000);
        assertEquals("1 Angebote anzeigen", apply.getText().toString());
        apply.performClick();
        // The activities are started by the test, not by the system, so the list is handed the
        // filter's result intent explicitly under the same request intent.
        shadowOf(list).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        runFor(2000);

        assertEquals("1 Angebot", list.getSupportActionBar().getTitle().toString());
        List<String> shown = texts(fragment(list, RealEstateOffersApartmentListFragment.class).requireView());
        assertTrue(shown.toString(), shown.contains("2-Raum-Wohnung in Lobeda-West, barrierearm"));
        // Negative check: an offer that the filter must exclude is absent from the list.
        assertFalse(shown.toString(), shown.contains("Helle 3-Raum-Wohnung mit Balkon in Jena-Ost"));
    }

    /** The filter's range slider with the given number of steps. */
    private static RangeSlider slider(Activity filter, int steps) {
        // Searches only the direct children of the filter layout; sliders nested deeper are not
        // found.
        ViewGroup filters = filter.findViewById(R.id.filter_linearLayout);
        for (int i = 0; i < filters.getChildCount(); i++) {
            View v = filters.getChildAt(i);
            // Sliders are told apart only by their valueTo. The rooms slider is the one ending at
            // 5 and the rent slider the one ending at 24; if two shared a maximum, the first would
            // be returned.
            if (v instanceof RangeSlider && ((RangeSlider) v).getValueTo() == steps) return (RangeSlider) v;
        }
        // Throwing an AssertionError fails the test with the wanted step count named.
        throw new AssertionError("no slider with " + steps + " steps");
    }

    private static Intent next() {
        // Runs the test clock for a second so the click's activity start has happened, then takes
        // the next intent the application recorded.
        runFor(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
