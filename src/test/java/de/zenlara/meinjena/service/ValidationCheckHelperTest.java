/*
 * Opens the energy campaign page by deep link and taps its first button twice. With nobody logged
 * in, the tap shows the dialog for setting up an account. After a new account is registered and
 * logged in, a second tap shows the dialog for an unvalidated account. The page stays open both
 * times. lastDialogTitle reads the title of the last fragment held by the platform
 * FragmentManager.
 */
package de.zenlara.meinjena.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.ui.activity.EnergyPortalCampaignLandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gate of the energy campaign page: no account → set-up dialog; an unvalidated e-mail → stopped there. */
@RunWith(RobolectricTestRunner.class)
public class ValidationCheckHelperTest extends AppTestBase {

    @Test
    public void theGateStopsAnUnvalidatedAccount() {
        Context app = RuntimeEnvironment.getApplication();
        storeBoolean("onboardingCompleted");
        // The deep link is followed through the app start until the campaign page is reached.
        Activity page = startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openEnergyPortalCampaignLandingPage/")), 2000);
        assertEquals(EnergyPortalCampaignLandingPageActivity.class, page.getClass());

        click(page, R.id.energyPortalCampaignLandingPageFirstButton, 500);
        assertEquals(app.getString(R.string.validation_meinjena_account_dialog_title), lastDialogTitle(page));
        // The page not finishing shows that the gate stopped the flow instead of moving on.
        assertFalse(page.isFinishing());

        // The new account's e-mail is not validated, which is the case this test depends on; the 2
        // s run lets registration and login complete.
        APIController.Companion.getInstance(app).registerUser(new Done(), "ungeprueft@example.org", "Paradies2024");
        runFor(2000);
        assertTrue(APIController.Companion.getInstance(app).isUserLoggedIn());

        click(page, R.id.energyPortalCampaignLandingPageFirstButton, 3000);
        assertEquals(app.getString(R.string.energy_portal_validation_meinjena_invalid_account_dialog_title), lastDialogTitle(page));
        assertFalse(page.isFinishing());
    }

    /**
     * Assumes the last fragment is a dialog whose view holds R.id.dialog_title; with no fragments
     * at all, get(-1) throws.
     */
    private static String lastDialogTitle(Activity activity) {
        java.util.List<android.app.Fragment> dialogs = activity.getFragmentManager().getFragments();
        return ((TextView) dialogs.get(dialogs.size() - 1).getView().findViewById(R.id.dialog_title)).getText().toString();
    }
}
