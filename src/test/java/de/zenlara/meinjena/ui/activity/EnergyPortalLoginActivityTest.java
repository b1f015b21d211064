/*
 * Connects, opens and disconnects the energy portal account through the living topic's quick link,
 * with Anna logged in. A first login with a wrong password must show the backend's message and
 * leave the portal service unauthorized. The second, correct password authorizes it, closes the
 * login screen and starts the portal's web view. The dashboard's accounts entry then disconnects
 * the account: the phone is turned while the question is open, the question is asked again, and
 * the approval removes the authorization. Dialogs live in the platform fragment manager, and
 * started screens are read from the application's queue.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.service.ServiceProvider;
import de.zenlara.meinjena.ui.dialog.CustomDialog;
import de.zenlara.meinjena.ui.fragment.SectionedQuickLinkFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Living quick link "Kundenportal": connect the portal account (a wrong password refused), open it, disconnect it (the phone turned while asked). */
@RunWith(RobolectricTestRunner.class)
public class EnergyPortalLoginActivityTest extends AppTestBase {

    @Test
    public void thePortalIsConnectedOpenedAndDisconnected() {
        storeBoolean("onboardingCompleted");
        // Each followed activity gets 5000 ms before the next started intent is read.
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        logInAnna();
        openTopic(main, R.id.topic_living_container_container);
        android.view.View quickLinks = fragment(main, SectionedQuickLinkFragment.class).requireView();
        // tap() only finds visible, laid-out text, so the list is scrolled until the link's row is
        // bound.
        scrollTo(quickLinks, "Kundenportal");
        tap(quickLinks, "Kundenportal");
        runFor(1000);
        // The dialog's buttons live in the view of the most recently added platform fragment.
        lastDialog(main).findViewById(R.id.dialog_button_1).performClick(); // "set up" the portal account
        // next() first runs the app 1000 ms so the intent started by the click is queued.
        Activity login = start(next()).get();
        assertEquals(EnergyPortalLoginActivity.class, login.getClass());

        type(login, R.id.energyPortalLoginUserNameEditText, "kunde-104711");
        type(login, R.id.energyPortalLoginPasswordEditText, "Strom2024");
        // click() asserts that the button had a listener, then waits 3000 ms for the backend's
        // answer.
        click(login, R.id.energyPortalLoginButton, 3000);
        assertEquals("Kundennummer oder Passwort ist falsch.", shownMessage(login));
        assertFalse(ServiceProvider.energyPortalService().isAuthorized());

        type(login, R.id.energyPortalLoginPasswordEditText, "Strom&Wasser24");
        click(login, R.id.energyPortalLoginButton, 3000);
        assertTrue(ServiceProvider.energyPortalService().isAuthorized());
        assertTrue(login.isFinishing());
        // The successful login starts the portal's web view with the portal address in its
        // TargetUrl extra.
        Intent portal = next();
        assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
        assertTrue(portal.getStringExtra("TargetUrl").startsWith("https://kundenportal.stadtwerke-jena.de"));

        main.onBackPressed(); // back to the dashboard, its topics menu opens "my accounts"
        runFor(1500);
        openTopic(main, R.id.topics_login_container);
        Activity accounts = start(next()).get();
        runFor(2000);
        assertEquals(AccountsActivity.class, accounts.getClass());
        click(accounts, R.id.other_account_activate_deactivate_button, 500);
        // The recreated screen holds no CustomDialog, so the button is clicked again to get the
        // question back.
        accounts = turn(accounts); // the phone is turned while the question is shown: it closes, and is asked again
        assertTrue(accounts.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CustomDialog));
        click(accounts, R.id.other_account_activate_deactivate_button, 500);
        lastDialog(accounts).findViewById(R.id.dialog_button_right).performClick(); // approve the disconnection
        runFor(3000);
        assertFalse(ServiceProvider.energyPortalService().isAuthorized());
    }

    /**
     * Uses the platform FragmentManager, not the support one. With no fragments, size() - 1 is -1
     * and get throws.
     */
    private static android.view.View lastDialog(Activity activity) {
        List<android.app.Fragment> dialogs = activity.getFragmentManager().getFragments();
        return dialogs.get(dialogs.size() - 1).getView();
    }

    /**
     * Returns null when nothing was started. start(null) would then fail on getComponent.
     */
    private static Intent next() {
        runFor(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
