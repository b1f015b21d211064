/*
 * Drives the main screen through its bottom tabs and reads the current destination from the
 * primary navigation host after each switch. The news page is left open on the dashboard tab.
 * After visiting two other tabs, returning to the dashboard tab must show that page again, and
 * back must then pop to the dashboard itself.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.fragment.NewsLandingPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs each keep their own back stack: the dashboard tab comes back on the page left open there. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void switchingTabsAndBackKeepsEachTabsStack() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        View screen = main.getWindow().getDecorView();

        openTopic(main, R.id.topic_news_container);
        assertEquals(R.id.newsLandingPageFragment, currentDestination(main));

        tap(screen, "Tickets");
        // Each tab switch is followed by a run of the test clock so the navigation settles before
        // the destination is read.
        runFor(1500);
        assertEquals(R.id.purchasedProductsFragment, currentDestination(main));
        tap(screen, "Produkte");
        runFor(1500);
        tap(screen, "Start");
        runFor(1500);
        assertEquals(R.id.newsLandingPageFragment, currentDestination(main));
        assertNotNull(fragment(main, NewsLandingPageFragment.class));

        // Back pops the dashboard tab's own stack, so the news page gives way to the dashboard
        // rather than to the last tab visited.
        main.onBackPressed();
        runFor(1500);
        assertEquals(R.id.dashboardFragment, currentDestination(main));
    }

    private static int currentDestination(FragmentActivity main) {
        // Takes whichever NavHostFragment is the primary navigation fragment. The cast and the
        // calls below assume one is set and has a current destination.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getNavController().getCurrentDestination().getId();
    }
}
