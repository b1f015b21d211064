package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.manager.PublicTransportStationManager;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stops and departures from the app's start: a stop searched by name (the map's search) chosen on the dashboard
 * shows its next departures; the map's stops for given bounds; the map's departures for a chosen time.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicTransportStationFragmentTest extends AppTestBase {

    @Test
    public void aStopSearchedByNameShowsItsNextDeparturesAndTheMapShowsStopsInItsBounds() {
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        Context context = main;
        PublicTransportStationManager manager = PublicTransportStationManager.getInstance();

        List<PublicTransportStation> found = manager.getPublicTransportStationsWithoutLocationsThreaded(context, "holzm", null)
                .timeout(10, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(1, found.size());
        PublicTransportStation holzmarkt = found.get(0);
        assertEquals("0151120", holzmarkt.getExtId());

        PublicTransportStationFragment dashboardStop = find(((FragmentActivity) main).getSupportFragmentManager());
        dashboardStop.setStation(holzmarkt);
        dashboardStop.onPause();
        dashboardStop.onResume();
        runFor(3000);
        List<PublicTransportTimetableEntry> departures = dashboardStop.getTimeTableEntries();
        assertFalse(departures.isEmpty());
        Set<String> lines = new TreeSet<>();
        for (PublicTransportTimetableEntry departure : departures) {
            assertTrue(departure.getArrivalDeltaInMinutes() >= 0);
            lines.add(departure.getLineNumber() + " " + departure.getName());
        }
        // line 1 runs Jena West - Holzmarkt - Stadtzentrum, line 15 Jena Paradies - Stadtzentrum - Holzmarkt
        assertTrue(lines.toString(), lines.contains("1 Jena West") && lines.contains("1 Stadtzentrum Löbdergraben") && lines.contains("15 Jena Paradies"));

        // the map region around the city centre (centre and north-east corner) holds two of the four stops
        List<PublicTransportStation> inMap = manager.getClosestStationsInMapWithLocationServiceThreaded(context,
                new LatLng(50.9255, 11.5880), new LatLng(50.9270, 11.5920), new ArrayList<>()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
        Set<String> names = new TreeSet<>();
        for (PublicTransportStation station : inMap) names.add(station.getName());
        assertEquals(Set.of("Holzmarkt", "Stadtzentrum Löbdergraben"), names);

        // the map's timetable: departures from the time chosen on
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600_000L);
        List<PublicTransportTimetableMapEntry> later = manager.getPublicTransportTimetableEntriesForMap(context, "0151120", tomorrow)
                .timeout(10, TimeUnit.SECONDS).toBlocking().first();
        assertFalse(later.isEmpty());
        for (PublicTransportTimetableMapEntry entry : later) {
            assertFalse(entry.getDepartureDatetimeUTC().before(new Date(tomorrow.getTime() - 1000)));
        }
    }

    private static PublicTransportStationFragment find(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            PublicTransportStationFragment found = f instanceof PublicTransportStationFragment ? (PublicTransportStationFragment) f : find(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }
}
