/*
 * Drives the app through the launcher against the test middleware, has the middleware block the
 * device of the first exchange for 15 seconds, and checks what later returns to the foreground do.
 * The one test reads the block from the BlockedDeviceManager singleton and the countdown from the
 * dialog fragment through the countdown helper. It counts middleware exchanges before and after
 * each return to the foreground. Its steps must run in this order, because each check depends on
 * the wall-clock time left until the block ends.
 */
package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.ui.dialog.BlockedDeviceDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 403 BLOCKED answer shows the dialog counting down the time left and blocks the app's further requests until the
 * time it names; then they go out again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedDeviceManagerTest extends AppTestBase {

    @Test
    public void aBlockedAnswerBlocksFurtherRequestsUntilItsTime() throws Exception {
        storeBoolean("onboardingCompleted");
        Activity main = startAndFollow(AppStart.launcherIntent(), 3000);
        // The block's end is an absolute wall-clock time, and the later sleeps are measured
        // against this same value.
        long until = System.currentTimeMillis() + 15000;
        middleware.blockDevice(middleware.exchanges().get(0).deviceId, "Zu viele Anfragen in kurzer Zeit", until);

        toForegroundAgain(main);
        // The return to the foreground sends a request, and the newest exchange must be the one
        // the middleware answered with 403.
        assertEquals(403, middleware.exchanges().get(middleware.exchanges().size() - 1).status);
        assertTrue(BlockedDeviceManager.isCurrentlyBlockedForNetworkRequests());
        assertEquals(until, BlockedDeviceManager.INSTANCE.getBlockedUntil().getTime());

        // the dialog counts down the time left
        String shown = countdown(main);
        // With 15 s set a moment before, the dialog shows 00:15 or a little less; the pattern
        // accepts down to 00:10 to allow for start-up delay.
        assertTrue(shown, shown.matches("00:1[0-5]"));
        // A real sleep, since the countdown follows the wall clock; zero-padded mm:ss compares as
        // a string, so "00:12" sorts below "00:14".
        Thread.sleep(2100);
        runFor(100);
        assertTrue(countdown(main).compareTo(shown) < 0);

        // the requests BlockedDeviceManager guards: those of the network layer (image files are fetched apart)
        long sent = middleware.exchanges().stream().filter(e -> !e.request.contains(" assets/")).count();
        int all = middleware.exchanges().size();
        toForegroundAgain(main);
        // A return to the foreground while blocked must add no exchange outside assets/, so this
        // count stays equal to the one taken before.
        assertEquals(sent, middleware.exchanges().stream().filter(e -> !e.request.contains(" assets/")).count());

        // Sleeps until 100 ms after the block's end, measured from now, so the block has surely
        // expired.
        Thread.sleep(until - System.currentTimeMillis() + 100);
        assertFalse(BlockedDeviceManager.isCurrentlyBlockedForNetworkRequests());
        toForegroundAgain(main);
        // skip(all) looks only at exchanges made after the total was taken before the blocked
        // return.
        assertTrue(middleware.exchanges().stream().skip(all).anyMatch(e -> e.request.equals("POST sync/main") && e.status == 200));
    }

    /** The mm:ss of the blocked-device dialog's message. */
    private static String countdown(Activity activity) {
        // If no fragment has this tag, dialog is null and the next line throws, which fails the
        // test.
        BlockedDeviceDialog dialog = (BlockedDeviceDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("BlockedDeviceDialog");
        String message = ((TextView) dialog.requireDialog().findViewById(android.R.id.message)).getText().toString();
        // Takes the first two-digit:two-digit group in the message; if there is none, the
        // assertion fails and shows the message text.
        Matcher time = Pattern.compile("\\d\\d:\\d\\d").matcher(message);
        assertTrue(message, time.find());
        return time.group();
    }

}
