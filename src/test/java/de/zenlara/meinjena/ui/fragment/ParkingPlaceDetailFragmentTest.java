package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace;
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlaceDetail;
import de.zenlara.meinjena.ui.viewmodel.ParkingMapViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parking from the app's start: the map's car parks with their capacity, and a car park's detail when one is chosen. */
@RunWith(RobolectricTestRunner.class)
public class ParkingPlaceDetailFragmentTest extends AppTestBase {

    @Test
    public void aChosenParkingPlaceShowsItsDetail() {
        storeBoolean("onboardingCompleted");
        startAndFollow(AppStart.launcherIntent(), 5000);
        ParkingMapViewModel model = new ParkingMapViewModel();
        model.getParkingPlaces().observeForever(places -> { });
        for (int i = 0; i < 100 && model.getParkingPlaces().getValue() == null; i++) runFor(100);
        List<ParkingPlace> places = model.getParkingPlaces().getValue();
        assertEquals(2, places.size());
        ParkingPlace inselplatz = places.get(1);
        assertEquals("Parkplatz Inselplatz", inselplatz.getName());
        assertEquals(Integer.valueOf(120), inselplatz.getCapacity().getTotal());
        assertTrue(inselplatz.getStatus().getOpen()); // open around the clock

        // the marker's tap selects the place: the view model fetches its detail
        model.getSelectedParkingPlaceDetail().observeForever(detail -> { });
        model.setSelectedParkingPlace(inselplatz);
        for (int i = 0; i < 100 && model.getSelectedParkingPlaceDetail().getValue() == null; i++) runFor(100);
        ParkingPlaceDetail detail = model.getSelectedParkingPlaceDetail().getValue();
        assertNotNull(detail);
        assertEquals(inselplatz.getId(), detail.getId());
        assertEquals("07401", detail.getPaymentOptions().getPayWithMobileDetails().getParkingZone());
        assertEquals(Integer.valueOf(3), detail.getCapacity().getHandicapped());
        assertTrue(detail.getParkingTime().getTwentyFourSeven());
        assertEquals(Double.valueOf(6.0), detail.getPriceList().getDailyMaxRate());
    }
}
