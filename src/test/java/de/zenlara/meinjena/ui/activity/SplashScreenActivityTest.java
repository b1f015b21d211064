/*
 * Follows the launcher intent through the splash screen, waiting its display length, and checks
 * that a first start with no stored onboarding flag ends on the onboarding. It then builds the
 * splash anew with the EXIT extra and checks that it is already finishing once setup returns.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher's splash screen leads a first start to the onboarding; EXIT closes it. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstStartShowsTheOnboardingAndExitClosesTheSplash() {
        Intent launcher = AppStart.launcherIntent();
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());

        // Waiting exactly SPLASH_DISPLAY_LENGTH lets the splash's delayed step run before the
        // shown activity is read.
        Activity shown = startAndFollow(launcher, SplashScreenActivity.SPLASH_DISPLAY_LENGTH);
        assertEquals(OnboardingActivity.class, shown.getClass());

        Intent exit = new Intent().putExtra(SplashScreenActivity.Extra.EXIT, true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, exit).setup().get();
        assertTrue(splash.isFinishing());
    }
}
