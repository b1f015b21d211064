package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.WebViewActivity;
import de.zenlara.meinjena.ui.dialog.ExitConfirmationLostDataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Products S1-S2 from the app's start: the products tab lists the stand-in's categories; a category's detail shows
 * its teaser and links; an internal-browser link opens the in-app browser, which asks before it closes; a deep link
 * opens the app's page, one no app opens its fallback URL; an external link opens in the browser app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductCategoryDetailFragmentTest extends AppTestBase {

    @Test
    public void aCategoryDetailShowsItsTeaserAndOpensItsLinks() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);
        tap(main.findViewById(R.id.tabBar), "Produkte");
        // Waits for the backend's categories before checking the list.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Strom & Gas"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Mobilität"));

        // internal browser, with the close check the link asks for
        tap(main.getWindow().getDecorView(), "Strom & Gas");
        // The detail fragment exists before its links are loaded, so both are waited for.
        waitUntil(() -> fragment(main, ProductCategoryDetailFragment.class) != null
                && texts(main.getWindow().getDecorView()).contains("Tarifrechner"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Ökostrom und Erdgas aus Jena – Tarife berechnen und wechseln."));
        tap(main.getWindow().getDecorView(), "Tarifrechner");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        // The in-app browser gets its page through the TargetUrl extra.
        assertEquals("https://www.stadtwerke-jena.de/tarifrechner", browser.getStringExtra("TargetUrl"));
        // The start was only queued, so the browser is started here from the queued intent.
        FragmentActivity page = (FragmentActivity) start(browser).get();
        runFor(500);
        // The up arrow asks to close the page.
        page.findViewById(R.id.webViewToolbarHomeAsUpImageView).performClick();
        runFor(500);
        // The close confirmation is shown and the page stays open, since the link asks for this
        // check before closing.
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExitConfirmationLostDataDialog));
        assertFalse(page.isFinishing());

        // Back leaves the detail page and returns to the category list.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Mobilität"));
        tap(main.getWindow().getDecorView(), "Mobilität");
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Fahrplanänderungen"));

        // deep link into the app's shop
        tap(main.getWindow().getDecorView(), "Deutschlandticket bestellen");
        // A deep link the app handles starts an intent carrying the meinjena URI.
        assertEquals(Uri.parse("meinjena://openShopLandingPage/"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // the timetable page opens in the browser app
        addBrowserApp();
        tap(main.getWindow().getDecorView(), "Fahrplanänderungen");
        assertEquals(Uri.parse("https://www.nahverkehr-jena.de/fahrplan"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // a deep link no app opens falls back to its fallback URL
        tap(main.getWindow().getDecorView(), "FAIRTIQ-App öffnen");
        // Nothing opens the deep link itself, so its fallback URL is started, which the browser
        // app takes.
        assertEquals(Uri.parse("https://fairtiq.com/de"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    /** A browser app that opens https pages (Robolectric has none). */
    private static void addBrowserApp() {
        // The names only need to be unique within the package manager.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        // Exported so the app may start it from another package.
        info.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity starts only match filters that declare CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
