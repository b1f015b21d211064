/*
 * Opens each entry of the topics menu on the shared main activity. Topic entries navigate inside
 * the dashboard tab, so pageOpenedBy reads the nav controller's current destination and pops it
 * again, and the next entry then starts from the dashboard. The other entries start activities,
 * which activityOpenedBy takes from the application's record of started activities. At the end the
 * close button must leave no TopicsDialog fragment.
 */
package de.zenlara.meinjena.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.EmergencyNumberLandingPageActivity;
import de.zenlara.meinjena.ui.activity.FAQWebViewActivity;
import de.zenlara.meinjena.ui.activity.LoginActivity;
import de.zenlara.meinjena.ui.activity.SettingsActivity;
import de.zenlara.meinjena.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's topics menu opens each of its entries: the topic pages in the tab, the other screens as activities. */
@RunWith(RobolectricTestRunner.class)
public class TopicsDialogTest extends AppTestBase {

    /**
     * Assigned at the start of the test; both helpers open entries on it.
     */
    private FragmentActivity main;

    @Test
    public void theTopicsMenuOpensItsEntries() {
        storeBoolean("onboardingCompleted");
        main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);

        assertEquals(R.id.newsLandingPageFragment, pageOpenedBy(R.id.topic_news_container));
        assertEquals(R.id.leisureLandingPageFragment, pageOpenedBy(R.id.topic_leisure_container));
        assertEquals(R.id.livingLandingPageFragment, pageOpenedBy(R.id.topic_living_container_container));
        assertEquals(R.id.mobilityLandingPageFragment, pageOpenedBy(R.id.topic_mobility_container));

        assertEquals(EmergencyNumberLandingPageActivity.class.getName(), activityOpenedBy(R.id.topics_emergency_container).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), activityOpenedBy(R.id.topics_settings_textView).getComponent().getClassName());
        assertEquals(FAQWebViewActivity.class.getName(), activityOpenedBy(R.id.faq_textView).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), activityOpenedBy(R.id.topics_login_container).getComponent().getClassName());
        // The contact entry starts a chooser instead of a named activity, so only its action is
        // checked.
        assertEquals(Intent.ACTION_CHOOSER, activityOpenedBy(R.id.topics_contact_textView).getAction());
        Intent imprint = activityOpenedBy(R.id.topics_imprint_textView);
        assertEquals(WebViewActivity.class.getName(), imprint.getComponent().getClassName());
        // The imprint intent carries the uid of the html content to show rather than a URL.
        assertEquals("e4891390-aa47-11e6-80f5-76304dec7eb7", imprint.getStringExtra(WebViewActivity.Extra.HtmlContentUid.name()));

        openTopic(main, R.id.topics_close_button);
        assertNull(fragment(main, TopicsDialog.class));
    }

    /** The destination the entry opens in the dashboard tab; back returns to the dashboard. */
    private int pageOpenedBy(int id) {
        openTopic(main, id);
        // The cast expects the dashboard tab's NavHostFragment to be the primary navigation
        // fragment, and it fails if another fragment holds that place.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        int shown = host.getNavController().getCurrentDestination().getId();
        // Popping back and waiting 1.5 s returns to the dashboard before the next entry is opened.
        host.getNavController().popBackStack();
        runFor(1500);
        return shown;
    }

    private Intent activityOpenedBy(int id) {
        openTopic(main, id);
        // getNextStartedActivity consumes the entry it returns, so each call gives the activity
        // the latest entry started, provided each entry starts exactly one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
