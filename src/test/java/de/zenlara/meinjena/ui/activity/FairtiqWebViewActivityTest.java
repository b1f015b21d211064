package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.FairtiqManager;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.web.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Fairtiq M10 from its deep link: the info page opens in the Fairtiq web view; the page's DisableFairtiqModal call
 * turns the modal off, so the next Fairtiq click goes to the app or its store page; the page's OpenDeeplink call opens
 * the deep link, else its fallback URL (here neither can be opened), and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FairtiqWebViewActivityTest extends AppTestBase {

    @Test
    public void theFairtiqPageOpensFromItsDeepLinkAndItsCallsAreHandled() {
        storeBoolean("onboardingCompleted");
        Activity page = startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openFairtiq/")), 3000);
        assertEquals(FairtiqWebViewActivity.class, page.getClass());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(UrlBuilder.baseUrlWithSubDomain("fairtiq"), shadowOf(webView).getLastLoadedUrl());
        WebAppInterface bridge = pageLoaded(webView);

        assertTrue(FairtiqManager.INSTANCE.getFairtiqDialogEnabled());
        bridge.call("1", "DisableFairtiqModal", "{}");
        assertFalse(FairtiqManager.INSTANCE.getFairtiqDialogEnabled());

        // neither the Fairtiq app nor a store app is installed here: nothing opens, the page closes
        bridge.call("2", "OpenDeeplink", "{\"deeplink\":\"fairtiq://launch\",\"url\":\"market://details?id=com.fairtiq.android\"}");
        runFor(200);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
