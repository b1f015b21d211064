/*
 * Starts the app on the dashboard, taps the news item with the given headline and checks that the
 * started WebViewActivity loads the article's URL with the campaign parameter and shows its host
 * in the page. The h2000dp qualifier gives the screen a height of 2000dp, so the dashboard's lower
 * sections such as the news list are laid out.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A news article tapped on the dashboard opens in the in-app browser with its URL (Stadtwerke links get the campaign parameters). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WebViewActivityTest extends AppTestBase {

    @Test
    public void aNewsArticleOpensInTheInAppBrowserWithItsUrl() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);

        tap(main.findViewById(R.id.dashboardNewsRecyclerView), "Stadtwerke Jena: Fernwärmenetz in Lobeda wird erneuert");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        Activity browser = start(next).get();
        // runFor(1000) lets the activity load its URL before the shadow is asked for the last
        // loaded one.
        runFor(1000);
        String loaded = shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded URL is also the assertion message, so a failure prints what was actually
        // loaded.
        assertTrue(loaded, loaded.startsWith("https://www.stadtwerke-jena.de/aktuelles?"));
        assertTrue(loaded, loaded.contains("mtm_campaign=MJ_News"));
        assertTrue(texts(browser.getWindow().getDecorView()).contains("www.stadtwerke-jena.de"));
    }
}
