package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.EnergyPortalCampaignLandingPageActivity;
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity;
import de.zenlara.meinjena.ui.fragment.LeisureLandingPageFragment;
import de.zenlara.meinjena.ui.fragment.MobilityLandingPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads of the landing pages (served from stubs/android-data/ads.json): the mobility page's ad opens its deep link,
 * the route planner; the leisure page's ad, behind the energy portal condition, opens the campaign page that asks for
 * the login while the portal is not linked.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAdvertisementManagerTest extends AppTestBase {

    /**
     * Kept in a field so clickAdOn can reach the main activity.
     */
    private FragmentActivity main;

    @Test
    public void aClickedAdOpensItsLinkOrTheConditionsPage() {
        storeBoolean("onboardingCompleted");
        main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 3000);

        // Under Robolectric the tap only records the intent, so the test starts that intent itself
        // to see which screen it reaches.
        Intent link = clickAdOn(R.id.topic_mobility_container, MobilityLandingPageFragment.class);
        assertEquals("meinjena://openRoutePlannerPage", link.getDataString());
        assertEquals(RoutePlannerConnectionSettingsActivity.class, startAndFollow(link, 2000).getClass());

        // Goes back to the main screen and lets the navigation settle before the next topic is
        // opened.
        main.onBackPressed();
        runFor(1000);
        link = clickAdOn(R.id.topic_leisure_container, LeisureLandingPageFragment.class);
        assertEquals("meinjena://openEnergyPortalCampaignLandingPage", link.getDataString());
        // The energy portal is not linked here, so the ad leads to the campaign page.
        Activity campaign = startAndFollow(link, 1000);
        assertEquals(EnergyPortalCampaignLandingPageActivity.class, campaign.getClass());
    }

    /** Opens the topic's page from the topics menu, taps its ad and returns the intent the tap started. */
    private Intent clickAdOn(int topic, Class<? extends Fragment> page) {
        openTopic(main, topic);
        View ad = fragment(main, page).requireView().findViewById(R.id.advertisement_imageView);
        ad.performClick();
        runFor(500);
        // Takes the recorded intent off the queue, so each call returns what this tap started, or
        // null if it started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
