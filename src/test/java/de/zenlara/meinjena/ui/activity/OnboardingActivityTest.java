/*
 * Runs a first start through onboarding by pressing each step's button in order. It then follows
 * the activity the onboarding starts and checks three things: it is the main screen, the
 * onboarding is finishing, and both the completion flag and the privacy settings are stored.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.PrivacySettingsManager;
import de.zenlara.meinjena.manager.user.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A first start: welcome → Wi-Fi (later) → location (later) → privacy consent (accept all) → main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest extends AppTestBase {

    @Test
    public void theOnboardingLeadsFromAFirstStartToTheDashboard() {
        // the notification permission asked after the consent was granted already (Robolectric has no permission screen)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // No completion flag is stored in this test, so the launcher intent must end on the
        // onboarding.
        Activity onboarding = startAndFollow(AppStart.launcherIntent(), 1500);
        assertEquals(OnboardingActivity.class, onboarding.getClass());

        // The order of ids matters, because each click must hit the button of the step currently
        // shown.
        for (int button : new int[] {R.id.onboarding_welcome_next_button, R.id.later_button,
                R.id.onboarding_allow_later_button, R.id.privacySettingsOnboardingAcceptButton}) {
            // performClick returns true only when the view had a click listener, so a step whose
            // button did nothing fails here.
            assertTrue(onboarding.findViewById(button).performClick());
            runFor(500);
        }

        // The intent the onboarding started is taken from its shadow and followed, instead of
        // launching the main screen directly.
        Activity shown = startAndFollow(org.robolectric.Shadows.shadowOf(onboarding).getNextStartedActivity(), 3000);
        assertEquals(MainActivity.class, shown.getClass());
        assertTrue(onboarding.isFinishing());
        assertTrue(UserDataManager.getInstance(shown).getBoolean("onboardingCompleted", false));
        assertTrue(PrivacySettingsManager.INSTANCE.getHasSavedPrivacySettingsForVersion_1_7_4());
    }
}
