/*
 * Checks that the Taxi quick link on the mobility topic page starts an activity whose loaded page
 * contains a Taxi heading.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A quick link of the mobility page (taxi) opens the in-app browser on its page, to which the backend's quick link leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MobilityLandingPageFragmentTest extends AppTestBase {

    @Test
    public void aQuickLinkOpensItsPage() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        openTopic(main, R.id.topic_mobility_container);
        View page = main.getWindow().getDecorView();
        // The entry is scrolled into view first, so that tap can then find it by its text.
        scrollTo(page, "Taxi");
        tap(page, "Taxi");

        // Under Robolectric the tap only records the started intent; startAndFollow launches it so
        // that the page the browser shows can be read.
        Activity browser = startAndFollow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1000);
        assertTrue(pageShownBy(browser).contains("<h1>Taxi</h1>"));
    }
}
