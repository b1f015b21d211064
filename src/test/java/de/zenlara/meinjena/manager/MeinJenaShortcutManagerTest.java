/*
 * Checks the dynamic shortcuts that MeinJenaShortcutManager publishes through the system
 * ShortcutManager. It then launches two of them as intents and looks at where each one lands. The
 * shortcut map is keyed on each ShortcutInfo's id and is built only after initializeShortcuts has
 * run.
 */
package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.activity.EmergencyNumberLandingPageActivity;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the privacy settings are saved, the app's start puts up its shortcuts; each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MeinJenaShortcutManagerTest extends AppTestBase {

    @Test
    public void theShortcutsOpenTheirScreens() {
        storeBoolean("onboardingCompleted");
        ShortcutManager launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // At this point only the onboarding flag is stored, and the launcher holds no shortcuts.
        assertEquals(0, launcher.getDynamicShortcuts().size());   // the first start: no privacy settings saved yet

        storeBoolean("PRIVACY_SETTINGS_SAVED_FOR_VERSION_1_7_4");
        MeinJenaShortcutManager.initializeShortcuts();            // as the next start does
        // toMap throws on a duplicate key, so two shortcuts with the same id would fail here.
        Map<String, Intent> shortcuts = launcher.getDynamicShortcuts().stream().collect(Collectors.toMap(ShortcutInfo::getId, ShortcutInfo::getIntent));
        assertEquals(Set.of("routePlannerShortcut", "parkingMapShortcut", "emergencyNumberLandingPageShortcut", "publicTransportStationMapShortcut"),
                shortcuts.keySet());

        FragmentActivity main = (FragmentActivity) startAndFollow(shortcuts.get("parkingMapShortcut"), 3000);
        // The current destination of the primary NavHostFragment's controller shows which screen
        // the shortcut intent reached.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.parkingMapFragment, host.getNavController().getCurrentDestination().getId());

        // This shortcut opens its own activity rather than a destination in the main activity's
        // navigation graph.
        assertEquals(EmergencyNumberLandingPageActivity.class, startAndFollow(shortcuts.get("emergencyNumberLandingPageShortcut"), 3000).getClass());
    }
}
