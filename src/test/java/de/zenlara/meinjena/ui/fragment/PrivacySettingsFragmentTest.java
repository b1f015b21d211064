/*
 * Walks from a first start through the onboarding to the privacy settings screen and turns on two
 * of its three switches. It then saves, hands the result back to onboarding, and checks that
 * MainActivity starts next. The test reads the saved choices through PrivacySettingsManager and
 * again from a freshly started settings screen. Robolectric does not pass activity results on its
 * own, so the test hands them over by hand.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.PrivacySettingsManager;
import de.zenlara.meinjena.ui.activity.MainActivity;
import de.zenlara.meinjena.ui.activity.PrivacySettingsActivity;
import de.zenlara.meinjena.ui.view.PrivacySwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Onboarding's privacy step → settings: crash reports and personalization on, usage analysis off; saved, read back. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsFragmentTest extends AppTestBase {

    @Test
    public void privacyChoicesAreSavedAndReadBack() {
        // The notification permission is granted up front, so the onboarding flow moves on when
        // the three buttons below are clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Activity onboarding = startAndFollow(AppStart.launcherIntent(), 1500);
        // These three clicks move from the welcome screen past the following steps to the privacy
        // step.
        for (int button : new int[] {R.id.onboarding_welcome_next_button, R.id.later_button, R.id.onboarding_allow_later_button}) {
            click(onboarding, button, 500);
        }

        Activity settings = open(onboarding, R.id.privacySettingsOnboardingSettingsButton);
        assertEquals(PrivacySettingsActivity.class, settings.getClass());
        // Each click toggles a switch, and usage analysis is left untouched, so the three
        // assertions below expect on, off and on.
        click(settings, R.id.privacySettingsCrashReportSwitchView, 100);
        click(settings, R.id.privacySettingsPersonalizationSwitchView, 100);
        click(settings, R.id.privacySettingsSaveButton, 500);
        assertTrue(settings.isFinishing());
        // The finishing settings activity's result code and intent are passed to onboarding, which
        // reacts by starting MainActivity.
        shadowOf(onboarding).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        runFor(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(PrivacySettingsManager.INSTANCE.getPrivacySettingCrashReportSwitchActivated());
        assertFalse(PrivacySettingsManager.INSTANCE.getPrivacySettingUserBehaviourSwitchActivated());
        assertTrue(PrivacySettingsManager.INSTANCE.getPrivacySettingPersonalizationSwitchActivated());
        // Besides the three switches, saving also sets the flag that settings were saved for this
        // version.
        assertTrue(PrivacySettingsManager.INSTANCE.getHasSavedPrivacySettingsForVersion_1_7_4());

        // A copy of the original intent starts a new settings screen, whose switches must reflect
        // the saved values.
        Activity again = start(new Intent(settings.getIntent())).get();
        runFor(500);
        assertTrue(((PrivacySwitchView) again.findViewById(R.id.privacySettingsCrashReportSwitchView)).isChecked());
        assertFalse(((PrivacySwitchView) again.findViewById(R.id.privacySettingsUserBehaviourSwitchView)).isChecked());
        assertTrue(((PrivacySwitchView) again.findViewById(R.id.privacySettingsPersonalizationSwitchView)).isChecked());
    }
}
