/*
 * Starts on the dashboard, finds the ServerDrivenDialog among main's fragments and taps its
 * button, after which the middleware must have answered the confirm PUT for dialog 17 with 200.
 * After the app returns to the foreground, a new dialog sync must have been requested, yet no
 * dialog is shown.
 */
package de.zenlara.meinjena.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's dialog is shown on the start; its button confirms it, and a confirmed dialog is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class ServerDrivenDialogTest extends AppTestBase {

    @Test
    public void theDialogOfTheServerIsShownAndConfirmed() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 3000);

        ServerDrivenDialog dialog = shownDialog(main);
        assertNotNull(dialog);
        assertTrue(texts(dialog.requireView()).contains("Neue Datenschutzhinweise"));
        tap(dialog.requireView(), "Verstanden");
        runFor(2000);
        assertTrue(middleware.exchanges().stream().anyMatch(e -> e.request.equals("PUT dialog/17/confirm") && e.status == 200));
        assertNull(shownDialog(main));   // the confirm action's next action closes it

        // Counting the exchanges first lets the later check skip everything before the return to
        // the foreground, so only a new sync counts.
        int sent = middleware.exchanges().size();
        toForegroundAgain(main);
        assertTrue(middleware.exchanges().stream().skip(sent).anyMatch(e -> e.request.equals("GET dialog/sync")));
        assertNull(shownDialog(main));
    }

    /**
     * Returns the first added ServerDrivenDialog, or null; checking isAdded means a dialog
     * fragment that has been removed is not reported as shown.
     */
    private static ServerDrivenDialog shownDialog(FragmentActivity activity) {
        return (ServerDrivenDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServerDrivenDialog && f.isAdded()).findFirst().orElse(null);
    }
}
