/*
 * Seeds the Appirater preferences so that the use count and first-use date already meet the
 * prompt's thresholds, then starts the app. It then opens the same news article four times from
 * the main screen. After each of the first three openings the reminder date is still unset. The
 * fourth opening must set it to a time no earlier than the tap.
 */
package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rating prompt: after the app's 6th use, 2 days after its first, the 4th significant event (an opened news
 * article) asks the shown screen to present the review, which sets the reminder; not before.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRatingManagerTest extends AppTestBase {

    @Test
    public void theFourthSignificantEventAsksForTheReview() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        storeBoolean("onboardingCompleted");
        SharedPreferences appirater = app.getSharedPreferences("Appirater", Context.MODE_PRIVATE);
        // commit writes synchronously, so these values are stored before the app is started.
        appirater.edit()
                .putString("kAppiraterCurrentVersion", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName))
                .putLong("kAppiraterFirstUseDate", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)
                .putInt("kAppiraterUseCount", 5)
                .commit();
        Activity main = startAndFollow(AppStart.launcherIntent(), 3000);
        // Starting the app counts one use, so the stored 5 becomes 6.
        assertEquals(6, appirater.getInt("kAppiraterUseCount", 0));

        for (int opened = 1; opened <= 3; opened++) {
            tap(main.getWindow().getDecorView(), "Neue Radwege am Inselplatz freigegeben");
            runFor(2500);
            // A default of 0 coming back means no reminder date has been written.
            assertEquals(0L, appirater.getLong("kAppiraterReminderRequestDate", 0));
        }
        long before = System.currentTimeMillis();
        tap(main.getWindow().getDecorView(), "Neue Radwege am Inselplatz freigegeben");
        runFor(2500);
        assertEquals(4, appirater.getInt("kAppiraterSignificantEventCount", 0));
        assertTrue(appirater.getLong("kAppiraterReminderRequestDate", 0) >= before);
    }
}
