package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The topics menu's service pages show their content: settings with the licences, the privacy settings and (nine
 * taps on the version) the request headers; imprint, terms of use and privacy policy from the synced html contents;
 * the FAQ page, whose contact button writes a mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTestBase {

    private FragmentActivity main;

    @Test
    public void theServicePagesShowTheirContent() {
        storeBoolean("onboardingCompleted");
        main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);

        Activity settings = openFromMenu(R.id.topics_settings_textView);
        assertEquals(SettingsActivity.class, settings.getClass());
        // nine taps on the version show the app's request headers (without the API key)
        for (int i = 0; i < 9; i++) settings.findViewById(R.id.version_text_view).performClick();
        waitUntil(() -> ((TextView) settings.findViewById(R.id.version_text_view)).getText().toString().contains("Device-ID="));
        assertFalse(((TextView) settings.findViewById(R.id.version_text_view)).getText().toString().contains("API-Key"));
        Activity libraries = open(settings, R.id.settingsLicenseTextView);
        assertEquals("[Apache License 2.0, BSD-3-Clause License]", texts(libraries.findViewById(android.R.id.content)).toString());
        libraries.findViewById(R.id.apache_licence_link_button).performClick();
        Intent licence = shadowOf(libraries).getNextStartedActivity();
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", licence.getStringExtra(WebViewActivity.Extra.TargetUrl.name()));
        Activity privacy = open(settings, R.id.settingsPrivacyTextView);
        assertTrue(texts(privacy.findViewById(android.R.id.content)).contains("Fehlerberichte"));

        assertTrue(htmlShownBy(R.id.topics_imprint_textView).contains("Stadtwerke Jena GmbH, Rudolstädter Straße 39"));
        assertTrue(htmlShownBy(R.id.topics_terms_of_use_textView).startsWith("<h1>Nutzungsbedingungen</h1>"));
        assertTrue(htmlShownBy(R.id.topics_policy_textView).startsWith("<h1>Datenschutzerklärung</h1>"));

        Activity faq = openFromMenu(R.id.faq_textView);
        WebView web = faq.findViewById(R.id.webView);
        assertEquals(middleware.url() + "/", shadowOf(web).getLastLoadedUrl());
        pageLoaded(web).call("m1", "OpenMail", "{}");
        Intent mail = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"kontakt@meinjena.de"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback zur App Mein Jena", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private Activity openFromMenu(int entry) {
        openTopic(main, entry);
        Activity shown = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        runFor(1500);
        return shown;
    }

    /** The html the page opened by the menu entry shows in its web view. */
    private String htmlShownBy(int entry) {
        Activity page = openFromMenu(entry);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }
}
