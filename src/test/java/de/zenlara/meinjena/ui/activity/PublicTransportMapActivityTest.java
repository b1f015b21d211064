package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.FavoritesManager;
import de.zenlara.meinjena.manager.PublicTransportStationManager;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsViewPagerAdapter;
import de.zenlara.meinjena.ui.fragment.PublicTransportMapBottomSheetTimetableFragment;
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsLiveSearchFragment;
import de.zenlara.meinjena.ui.fragment.PublicTransportStationFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stop map from the dashboard: a stop searched by name shows its departures, from a chosen time too; it is
 * favoured and the route planner starts from it
 * (refusing it as destination too); picked, the dashboard shows its next departures and keeps them fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicTransportMapActivityTest extends AppTestBase {

    @Test
    public void aStopSearchedOnTheMapShowsItsDeparturesAndPickedComesToTheDashboard() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        // Kept from here on: after the map is closed, this same view is checked for the
        // departures.
        View stopBox = fragment(main, PublicTransportStationFragment.class).requireView();
        tap(stopBox, "Haltestellen suchen");
        runFor(500);
        PublicTransportMapActivity map = (PublicTransportMapActivity) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        // The ready callback is called by hand, since no real map loads here.
        map.onMapReady(mapWithoutPlayServices());

        SearchView search = find(map.getWindow().getDecorView(), SearchView.class);
        search.setIconified(false);
        // Only set, not submitted. The lowercase part "holzm" still finds "Holzmarkt", so the live
        // search reacts to partial text in any case.
        search.setQuery("holzm", false);
        View sheet = map.findViewById(R.id.public_transport_map_bottomSheet);
        waitUntil(() -> texts(sheet).contains("Holzmarkt"));
        tap(sheet, "Holzmarkt");
        // A departure direction ending in "Jena West" shows that the departures have loaded.
        waitUntil(() -> shows(sheet, "Jena West"));
        assertEquals("Holzmarkt", PublicTransportStationManager.getInstance().readSelectedStationFromPreferences(map).getName());

        // drawn up, the sheet offers the time of the departures and the favourite
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        runFor(500);
        tap(sheet, "Favorit");
        // Read back from the stored selection, so the favourite check uses what the app stored.
        PublicTransportStation holzmarkt = PublicTransportStationManager.getInstance().readSelectedStationFromPreferences(map);
        assertTrue(FavoritesManager.getInstance().isPublicTransportStationInFavorites(holzmarkt));
        map.findViewById(R.id.transport_station_data_arrival_time).performClick();
        runFor(500);
        map.findViewById(R.id.routePlannerSettingsSelectionDatePicker1HourButton).performClick();
        tap(sheet, "Übernehmen");
        // Waits until the timetable fragment exists again and shows departures for the new time.
        waitUntil(() -> fragment(map, PublicTransportMapBottomSheetTimetableFragment.class) != null && shows(sheet, "Jena West"));
        String time = ((TextView) map.findViewById(R.id.transport_station_data_arrival_time)).getText().toString();
        // in an hour: today's time, or after 23:00 tomorrow's date with the time
        boolean stillToday = java.time.LocalDateTime.now().plusHours(1).toLocalDate().equals(java.time.LocalDate.now());
        assertTrue(time, time.matches(stillToday ? "Heute \\d\\d:\\d\\d" : "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));

        tap(sheet, "Route von hier");
        Intent routePlanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoutePlannerConnectionSettingsActivity.class.getName(), routePlanner.getComponent().getClassName());
        assertEquals("Holzmarkt", ((PublicTransportStation) routePlanner.getParcelableExtra("START_STATION")).getName());
        // the same stop chosen as destination (a tap on it in the destination's search results): the planner says so
        RoutePlannerConnectionSettingsActivity planner = (RoutePlannerConnectionSettingsActivity) start(routePlanner).get();
        runFor(1000);
        ((RoutePlannerConnectionSettingsLiveSearchFragment) planner.getRoutePlannerConnectionSettingsViewPagerAdapter()
                .getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.Companion.getVIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION()))
                .getCallback().onStationSelected(holzmarkt);
        runFor(1500);
        TextView warning = planner.findViewById(R.id.routePlannerSettingsOriginAndDestinationEqualTextView);
        // Height above zero checks that the warning was laid out, not only given its text.
        assertTrue(warning.getHeight() > 0 && warning.getText().toString().startsWith("Start und Ziel sind gleich"));

        // back on the dashboard with the picked stop: its next departures, refreshed every second
        map.onBackPressed();
        assertTrue(map.isFinishing());
        toForegroundAgain(main);
        waitUntil(() -> shows(stopBox, "Jena West"));
        // Three seconds lets the one-second refresh run several times before the texts are read.
        runFor(3000);
        List<String> shown = texts(stopBox);
        assertTrue(shown.toString(), shows(stopBox, "Holzmarkt") && shown.contains("1") && shown.stream().anyMatch(t -> t.matches("\\d+ min|sofort|\\d\\d:\\d\\d")));
    }

    /** Whether a text under the view ends with the text (a departure's direction follows its city). */
    private static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.endsWith(text));
    }
}
