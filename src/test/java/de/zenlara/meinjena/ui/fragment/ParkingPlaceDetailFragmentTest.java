/*
 * Opens the parking map by deep link and hands it a map that needs no Play Services. It waits for
 * the view model to load the parking places, then selects one place the way a marker tap would.
 * Finally it checks the texts of the detail sheet that opens. The private selection method is
 * reached through reflection because the marker tap itself is not simulated.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace;
import de.zenlara.meinjena.ui.viewmodel.ParkingMapViewModel;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parking page: a car park selected on the map shows its prices, opening times and Handyparken zone in the sheet. */
@RunWith(RobolectricTestRunner.class)
public class ParkingPlaceDetailFragmentTest extends AppTestBase {

    @Test
    public void aParkingPlaceSelectedOnTheMapShowsItsDetail() throws Exception {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openParkingMapPage/")), 5000);
        ParkingMapFragment page = fragment(main, ParkingMapFragment.class);
        // Without a ready map the page does not start its marker and selection flow, so the
        // callback is fed by hand.
        page.onMapReady(mapWithoutPlayServices());
        ParkingMapViewModel model = new ViewModelProvider(page).get(ParkingMapViewModel.class);
        // The places load asynchronously; reading the list before it is set would give null.
        waitUntil(() -> model.getParkingPlaces().getValue() != null);
        // get() throws if no place has this exact name, which fails the test at this point.
        ParkingPlace inselplatz = model.getParkingPlaces().getValue().stream().filter(p -> p.getName().equals("Parkplatz Inselplatz")).findFirst().get();

        // a tap on its marker: the map's cluster manager hands the place to the page's selection
        Method select = ParkingMapFragment.class.getDeclaredMethod("selectParkingPlace", ParkingPlace.class);
        // selectParkingPlace is private, so access has to be opened before invoke.
        select.setAccessible(true);
        select.invoke(page, inselplatz);
        View sheet = fragment(main, ParkingPlaceDetailFragment.class).requireView();
        // The Handyparken zone number arrives last, so the other sheet texts are checked only
        // after it is shown.
        waitUntil(() -> texts(sheet).contains("07401"));
        // Non-breaking spaces are turned into plain spaces so that the texts compare equal to the
        // expected strings.
        List<String> shown = texts(sheet).stream().map(t -> t.replace('\u00A0', ' ')).collect(java.util.stream.Collectors.toList());
        assertTrue(shown.toString(), shown.containsAll(List.of("Parkplatz Inselplatz", "Durchgehend geöffnet (24/7)", "Tageshöchstsatz", "€6.00", "Handyparken-Zone")));
    }
}
