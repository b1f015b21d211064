/*
 * Sends two openExternalApp links to the receiver and checks the VIEW intent it starts next on the
 * application. A link with a deep link of an app that is not installed falls back to its browser
 * parameter. A link with a url parameter has that url passed through.
 */
package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.zenlara.meinjena.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An outside meinjena://openExternalApp link: the other app's page, in the browser when that app is not installed. */
@RunWith(RobolectricTestRunner.class)
public class OpenExternalAppDeeplinkReceiverActivityTest extends AppTestBase {

    @Test
    public void theLinkOpensTheOtherAppOrItsWebPage() {
        storeBoolean("onboardingCompleted");
        // The query values are percent-encoded and the expectations are the decoded forms, so the
        // receiver must decode them before opening.
        assertEquals("https://www.facebook.com/stadtjena", opened("meinjena://openExternalApp?appName=facebook"
                + "&deeplink=fb%3A%2F%2Fpage%2F4711&browser=https%3A%2F%2Fwww.facebook.com%2Fstadtjena"));
        assertEquals("market://details?id=de.zenlara.meinjena",
                opened("meinjena://openExternalApp?appName=playstore&url=market%3A%2F%2Fdetails%3Fid%3Dde.zenlara.meinjena"));
    }

    private static String opened(String link) {
        // Started directly from the intent, the receiver must finish after handing over, and its
        // target is read from the application's next started activity.
        Activity receiver = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        assertEquals(OpenExternalAppDeeplinkReceiverActivity.class, receiver.getClass());
        assertTrue(receiver.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }
}
