/*
 * Registers an account from the Wi-Fi page, which leaves the user logged in with the e-mail not
 * yet validated. It then logs out through the API controller and logs in again through the UI. A
 * wrong password must keep the login screen open with the server's message, and only the right
 * password closes it.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;


import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.network.APIController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dashboard Wi-Fi page: register a new account (logged in, not validated), log out, log in with it again. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {

    /**
     * The same address is used for the registration and for both logins below, so the login can
     * only succeed against the account just created.
     */
    public static final String EMAIL = "neu.nutzer@example.org";

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 3000);
        Activity wifi = open(main, R.id.actionbar_wifi_icon);

        Activity register = open(wifi, R.id.wifi_landing_page_logged_out_register_button);
        type(register, R.id.email_edit_text, EMAIL);
        type(register, R.id.password_edit_text, "Paradies2024");
        type(register, R.id.confirm_password_edit_text, "Paradies2024");
        ((CompoundButton) register.findViewById(R.id.accept_terms_switch)).setChecked(true);
        ((CompoundButton) register.findViewById(R.id.accept_privacy_switch)).setChecked(true);
        // With both switches on and before the click, the register button's progress overlay must
        // still be hidden.
        assertFalse(register.findViewById(R.id.button_progress_overlay).isShown());
        click(register, R.id.register_button, 3000);
        assertTrue(register.isFinishing());
        assertTrue(APIController.Companion.getInstance(app).isUserLoggedIn());
        assertEquals(EMAIL, UserManager.Companion.getInstance(app).getUserEmail());
        assertFalse(APIController.Companion.getInstance(app).isUserEmailValidated());

        // The listener's callback is not inspected; the logout is checked through isUserLoggedIn
        // after two seconds.
        APIController.Companion.getInstance(app).logout(new Done());
        runFor(2000);
        assertFalse(APIController.Companion.getInstance(app).isUserLoggedIn());

        // A new Wi-Fi page is opened from the main screen, and its login button leads to the login
        // screen.
        Activity login = open(open(main, R.id.actionbar_wifi_icon), R.id.wifi_landing_page_logged_out_login_button);
        type(login, R.id.email_edit_text, EMAIL);
        // This password differs by one digit from the registered one, so the login is refused and
        // the screen stays open with the message.
        type(login, R.id.password_edit_text, "Paradies2025");
        click(login, R.id.login_button, 2000);
        assertFalse(login.isFinishing());
        assertEquals("User name or password is wrong.", shownMessage(login));

        type(login, R.id.password_edit_text, "Paradies2024");
        click(login, R.id.login_button, 2000);
        assertTrue(login.isFinishing());
        // After the right password the stored e-mail is still the registered one, which confirms
        // the login used the new account.
        assertEquals(EMAIL, UserManager.Companion.getInstance(app).getUserEmail());
    }
}
