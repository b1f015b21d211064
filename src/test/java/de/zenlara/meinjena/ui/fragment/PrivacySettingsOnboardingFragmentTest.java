/*
 * Goes through a first start's onboarding, opening the hotspot map at the Wi-Fi step, and then the
 * terms and privacy links in the consent text. It checks each page that opens for its expected
 * heading or entry. openLink fires the clickable span under a phrase directly and follows the
 * activity it starts.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A first start: the Wi-Fi step's hotspot map and the consent's terms and privacy links open the backend's pages. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsOnboardingFragmentTest extends AppTestBase {

    @Test
    public void theOnboardingShowsTheHotspotMapAndTheTermsAndPrivacyTexts() {
        Activity onboarding = startAndFollow(AppStart.launcherIntent(), 1500);
        click(onboarding, R.id.onboarding_welcome_next_button, 500);
        assertTrue(pageShownBy(open(onboarding, R.id.show_hotspot_map_button)).contains("<li>Eichplatz, Eichplatz 1, 07743 Jena"));

        // These two clicks move on from the Wi-Fi step to the consent step that holds the message
        // with both links.
        click(onboarding, R.id.later_button, 500);
        click(onboarding, R.id.onboarding_allow_later_button, 500);
        assertTrue(pageShownBy(openLink(onboarding, "Nutzungsbedingungen")).contains("<h1>Nutzungsbedingungen</h1>"));
        assertTrue(pageShownBy(openLink(onboarding, "Datenschutzerklärung")).contains("<h1>Datenschutzerklärung</h1>"));
    }

    /** Taps the link in the consent text and opens the page it starts. */
    private static Activity openLink(Activity onboarding, String link) {
        TextView message = onboarding.findViewById(R.id.privacySettingsOnboardingMessageTextView);
        Spanned text = (Spanned) message.getText();
        // If the phrase is missing, indexOf gives -1 and the span lookup below finds nothing.
        int at = text.toString().indexOf(link);
        // Taking [0] throws when no ClickableSpan covers the phrase; calling onClick stands for a
        // tap on the link.
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(message);
        return startAndFollow(shadowOf(onboarding).getNextStartedActivity(), 500);
    }
}
