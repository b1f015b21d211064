/*
 * Logged out, the test opens the Tickets tab and checks that the handy-ticket add button is shown.
 * It then switches to the active tickets tab, where the not-logged-in container appears. That
 * container's login button must start LoginActivity with the register button flag set.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tickets tab T5: logged out, the tab opens on the card reader; its handy-ticket tab asks to log in and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHandyTicketsFragmentTest extends AppTestBase {

    @Test
    public void loggedOutTheTicketTabAsksToLogIn() {
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        tap(main.findViewById(R.id.tabBar), "Tickets");
        runFor(1000);
        // isShown also requires every ancestor to be visible, so it fails if the tab's page is
        // hidden.
        assertTrue(main.findViewById(R.id.handyTicketAddButton).isShown());

        tap(main.findViewById(R.id.purchase_landing_page_tabLayout), "Aktive Tickets");
        runFor(1000);
        assertTrue(main.findViewById(R.id.notLoggedInWithMeinJenaAccountContainer).isShown());
        main.findViewById(R.id.loginButton).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With false as the default, the check passes only if the extra is present and true.
        assertTrue(login.getBooleanExtra("SHOW_REGISTER_BUTTON_BOOLEAN", false));
    }
}
