/*
 * Finds two stops by name through PublicTransportStationManager, feeds them to the
 * RoutePlannerCacheManager singleton and checks its input validation. It then starts a trip search
 * for 08:00 on the next day. The results arrive as a RoutePlannerTripsChangedEvent on the app's
 * event bus and are caught by TripsListener while the test pumps the looper. The first trip is
 * opened by its checksum in RoutePlannerTripDetailActivity. Its step list is bound by hand and
 * searched with the recursive shows helper.
 */
package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.RoutePlannerTripsChangedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStep;
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip;
import de.zenlara.meinjena.ui.activity.RoutePlannerTripDetailActivity;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The route planner from the app's start: it refuses the same origin and destination; a trip searched between two
 * stops (found by name) comes back from the stand-in's lines and its detail page shows its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerCacheManagerTest extends AppTestBase {

    /**
     * Registered on the event bus to catch the planner's results.
     */
    public static class TripsListener {
        /**
         * volatile makes a write from another thread visible to the test's polling loop.
         */
        volatile List<RoutePlannerTrip> trips;

        public void onEvent(RoutePlannerTripsChangedEvent event) {
            // Events without trips are ignored, so the polling loop waits for a real list and the
            // field keeps the last one received.
            if (event.getTrips() != null) trips = event.getTrips();
        }
    }

    @Test
    public void refusesTheSameOriginAndDestinationAndFindsTripsBetweenTwoStops() {
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        PublicTransportStation west = stop(main, "Jena West");
        PublicTransportStation centre = stop(main, "Löbdergraben");
        RoutePlannerCacheManager planner = RoutePlannerCacheManager.Companion.getInstance(main);

        planner.setTempOrigin(west, null);
        planner.setTempDestination(west, null);
        // The same station as both origin and destination must fail validation.
        assertFalse(planner.validateInputs());
        // a stop 20 m from the other counts as the same place too
        PublicTransportStation near = stop(main, "Jena West");
        // 0.0001 degrees of latitude is roughly 11 m, so even with a new name and this shifted
        // position the stop must still count as the same place.
        near.getCoordinates().setLatitude(near.getCoordinates().getLatitude() + 0.0001);
        near.setName("Jena West (Bussteig)");
        planner.setTempDestination(near, null);
        assertFalse(planner.validateInputs());

        planner.setTempDestination(centre, null);
        assertTrue(planner.validateInputs());
        Calendar eight = Calendar.getInstance();
        // Tomorrow at 08:00, so the search time is in the future whenever the test runs; the
        // seconds and milliseconds stay as they are now.
        eight.add(Calendar.DAY_OF_YEAR, 1);
        eight.set(Calendar.HOUR_OF_DAY, 8);
        eight.set(Calendar.MINUTE, 0);
        planner.setTime(eight.getTime(), RoutePlannerCacheManager.TimeType.departure);
        planner.commitChanges();
        TripsListener listener = new TripsListener();
        MeinJenaEventbus.getInstance().register(listener);
        planner.startFetchingTripsAndTimer();
        // Up to 100 rounds of 100 ms of looper time, about 10 s, ending once the listener holds a
        // list; if none arrives, trips stays null and size() throws.
        for (int i = 0; i < 100 && listener.trips == null; i++) runFor(100);

        List<RoutePlannerTrip> trips = listener.trips;
        assertEquals(5, trips.size());
        RoutePlannerTrip first = trips.get(0);
        assertFalse(first.getPlannedStartDateTime().before(eight.getTime()));
        // The first departure is no earlier than 08:00 and less than 10 minutes after it; a
        // departure at 08:04, for example, gives 4 minutes.
        assertTrue(first.getPlannedStartDateTime().getTime() - eight.getTimeInMillis() < 10 * 60_000L); // tram 1 every 10 min
        // The trip must take exactly 7 minutes from its planned start to its planned end.
        assertEquals(7 * 60_000L, first.getPlannedEndDateTime().getTime() - first.getPlannedStartDateTime().getTime());
        RoutePlannerStep ride = first.getSteps().get(0);
        assertEquals("Jena West", ride.getName());
        assertEquals("Holzmarkt", ride.getInterimSteps().get(0).getName());
        assertEquals("Stadtzentrum Löbdergraben", ride.getArrivalInterimStep().getName());

        // The detail page receives only the trip's checksum as an extra, not the trip itself.
        Intent detail = new Intent(main, RoutePlannerTripDetailActivity.class)
                .putExtra(RoutePlannerTripDetailActivity.Extra.TRIP_CHECKSUM_FROM_CACHE, first.getTripChecksum());
        Activity page = Robolectric.buildActivity(RoutePlannerTripDetailActivity.class, detail).setup().get();
        runFor(500);
        RecyclerView steps = page.findViewById(R.id.routePlannerTripDetailRecyclerView);
        assertNotNull(steps.getAdapter());
        assertTrue(steps.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.routePlannerTripDetailNoResultsTextView).getVisibility());
        RecyclerView.Adapter adapter = steps.getAdapter();
        // Creating and binding a holder directly gives the first row's views without waiting for
        // the RecyclerView to lay out.
        RecyclerView.ViewHolder firstStep = adapter.createViewHolder(steps, adapter.getItemViewType(0));
        adapter.bindViewHolder(firstStep, 0);
        assertTrue(shows(firstStep.itemView, "Jena, Holzmarkt")); // the interim stop of the first step // the interim stop, bound in the steps list
    }

    /**
     * A depth-first search of the view tree; it returns true at the first TextView whose text
     * contains the given string, and false when none does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static PublicTransportStation stop(Activity context, String name) {
        // Blocks for the first emission of the station search for up to 10 s, failing with a
        // timeout after that, and takes the first match; an empty result throws.
        return PublicTransportStationManager.getInstance().getPublicTransportStationsWithoutLocationsThreaded(context, name, null)
                .timeout(10, TimeUnit.SECONDS).toBlocking().first().get(0);
    }
}
