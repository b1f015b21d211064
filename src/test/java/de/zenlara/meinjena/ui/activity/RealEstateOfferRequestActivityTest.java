/*
 * Walks through one offer's detail screen. It opens the first teaser item, counts the gallery
 * pages, opens the fullscreen gallery and checks the map intent, then fills in the contact
 * request. A send without a first name must show a message and leave the middleware without any
 * contact POST. A second send with the name goes through the privacy dialog, after which the
 * recorded POST has status 200 and carries the offer's id, and the success layout is visible.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.middleware.MiddlewareServer;
import de.zenlara.meinjena.ui.dialog.PrivacyDialog;
import de.zenlara.meinjena.ui.fragment.RealEstateOffersFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An offer's detail: its gallery from the server, the fullscreen gallery, the map; a contact request (an empty name refused). */
@RunWith(RobolectricTestRunner.class)
public class RealEstateOfferRequestActivityTest extends AppTestBase {

    @Test
    public void theDetailShowsTheGalleryAndSendsARequest() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        logInAnna();
        openTopic(main, R.id.topic_living_container_container);
        // the teaser's first offer (the 2-room apartment in Lobeda, first by the sort information)
        ((ViewGroup) fragment(main, RealEstateOffersFragment.class).requireView().findViewById(R.id.real_estate_offers_recycler_view)).getChildAt(0).performClick();
        Activity detail = start(next()).get();
        runFor(2000);
        ViewPager gallery = detail.findViewById(R.id.realEstateOfferDetailGalleryViewPager);
        // The gallery is filled from the offer's images served by the middleware; the fullscreen
        // gallery opened from its first page must show the same count.
        assertEquals(3, gallery.getAdapter().getCount());

        ((ViewGroup) gallery.getChildAt(0)).findViewById(R.id.realEstateOfferDetailImageGalleryItemImageView).performClick();
        Activity fullscreen = start(next()).get();
        assertEquals(RealEstateOfferFullscreenImageGalleryActivity.class, fullscreen.getClass());
        assertEquals(3, ((ViewPager) fullscreen.findViewById(R.id.realEstateOfferGalleryViewPager)).getAdapter().getCount());

        detail.findViewById(R.id.maps_button).performClick();
        Intent map = next();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The latitude is compared within a tolerance of 1e-6; a missing extra reads as the
        // default 0 and fails.
        assertEquals(50.8995, map.getDoubleExtra("latitude", 0), 1e-6);

        detail.findViewById(R.id.information_request_button).performClick();
        runFor(2000);
        Activity request = start(next()).get();
        assertEquals(RealEstateOfferRequestActivity.class, request.getClass());
        request.findViewById(R.id.realEstateOfferRequestSalutationEditText).performClick();
        runFor(500);
        AlertDialog salutations = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 selects the second salutation in the dialog's list; no item view is passed,
        // only the position and id.
        salutations.getListView().performItemClick(null, 1, 1);
        type(request, R.id.realEstateOfferRequestLastNameEditText, "Schmidt");
        type(request, R.id.realEstateOfferRequestMessageEditText, "Ist eine Besichtigung am Samstag möglich?");
        click(request, R.id.realEstateOfferRequestSendRequestButton, 1000);
        assertTrue(shownMessage(request) != null); // the empty first name is refused before anything is sent
        // Zero counts every recorded exchange, so it means no contact POST has reached the
        // middleware so far.
        assertEquals(0, contactRequests().size());

        type(request, R.id.realEstateOfferRequestFirstNameEditText, "Anna");
        click(request, R.id.realEstateOfferRequestSendRequestButton, 1000);
        // The second send shows a privacy dialog fragment on the request screen, and the POST is
        // checked only after accepting it and running the clock for three seconds.
        PrivacyDialog privacy = fragment((FragmentActivity) request, PrivacyDialog.class);
        privacy.requireView().findViewById(R.id.dialog_button_accept).performClick();
        runFor(3000);
        assertEquals(200, contactRequests().get(0).status);
        // The id sent must be the one of the offer opened from the teaser, which ties the request
        // to that offer.
        assertEquals("reo-3002", contactRequests().get(0).body.get("id").asText());
        assertEquals(View.VISIBLE, request.findViewById(R.id.realEstateOfferRequestSendSuccessLayout).getVisibility());
    }

    private static List<MiddlewareServer.Exchange> contactRequests() {
        // Keeps only the exchanges whose request string is the contact POST, and ignores every
        // other call the app made.
        return middleware.exchanges().stream().filter(e -> e.request.equals("POST realEstateOffer/contact")).collect(Collectors.toList());
    }

    private static Intent next() {
        // Runs the test clock for a second before reading, so the click's activity start has been
        // recorded.
        runFor(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
