/*
 * Logs in through the Wi-Fi page's login screen and checks the stored first name. It then reopens
 * the Wi-Fi page, taps logout and confirms the dialog. Finally it checks that the API reports no
 * login, the user data is null, and the same activity now shows the logged-out login button.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.ui.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wi-Fi page of the dashboard: log in with the stand-in's account, then log out there: the user is cleared. */
@RunWith(RobolectricTestRunner.class)
public class WifiLandingPageLoggedInFragmentTest extends AppTestBase {

    @Test
    public void logoutClearsTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 3000);

        // The inner open yields the Wi-Fi page, and the outer open uses that page's login button
        // to reach the login screen.
        Activity login = open(open(main, R.id.actionbar_wifi_icon), R.id.wifi_landing_page_logged_out_login_button);
        type(login, R.id.email_edit_text, "anna.schmidt@example.org");
        type(login, R.id.password_edit_text, "Saale2024!");
        // The wait lets the login request finish before the next line reads the stored user data.
        click(login, R.id.login_button, 2000);
        assertEquals("Anna", UserManager.Companion.getInstance(app).getMeinJenaUserData().getFirstName());

        // A new Wi-Fi activity is opened after login, because the logout button belongs to the
        // logged-in page.
        Activity wifi = open(main, R.id.actionbar_wifi_icon);
        click(wifi, R.id.wifi_landing_page_logged_in_logout_button, 500);
        // Uses the framework FragmentManager, not the AndroidX one, so the dialog is looked up
        // among framework fragments.
        java.util.List<android.app.Fragment> shown = wifi.getFragmentManager().getFragments();
        // Assumes the confirmation dialog was added last; another fragment on top would cause a
        // ClassCastException.
        CustomDialog confirm = (CustomDialog) shown.get(shown.size() - 1);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the right button is wired.
        assertTrue(confirm.getView().findViewById(R.id.dialog_button_right).performClick());
        runFor(2000);

        assertFalse(APIController.Companion.getInstance(app).isUserLoggedIn());
        assertNull(UserManager.Companion.getInstance(app).getMeinJenaUserData());
        // Checked on the same activity instance, so the page must switch to the logged-out layout
        // without being reopened.
        assertNotNull(wifi.findViewById(R.id.wifi_landing_page_logged_out_login_button));
    }
}
