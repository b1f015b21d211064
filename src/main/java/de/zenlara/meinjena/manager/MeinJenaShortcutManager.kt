/*
 * Registers four launcher shortcuts for the app. Each is an ACTION_VIEW intent on a deep-link URI
 * built from the app's deeplinking schema string, with openFromShortcut=true in the query.
 * Registration is skipped until the privacy settings for the named version have been saved, and on
 * devices below API 25, where ShortcutManager does not exist. The context and schema are looked up
 * again on each access through MeinJenaApplication.getInstance(), so the application instance must
 * exist before initializeShortcuts runs.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R

object MeinJenaShortcutManager {

    /**
     * This is a getter, not a stored field, so no Context reference is held by the object between
     * calls.
     */
    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    private val deeplinkHost: String
        get() = context.getString(R.string.deeplinkingSchema)

    @JvmStatic
    fun initializeShortcuts() {
        // Returning here removes nothing, so any dynamic shortcuts registered earlier stay in
        // place.
        if (!PrivacySettingsManager.hasSavedPrivacySettingsForVersion_1_7_4) {
            return
        }
        // ShortcutInfo and ShortcutManager were added in API 25 (N_MR1), so older devices get no
        // shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)

            val parkingMapShortcut = ShortcutInfo.Builder(context, "parkingMapShortcut")
                    .setShortLabel(context.getString(R.string.shortcut_parking_map_label))
                    .setLongLabel(context.getString(R.string.shortcut_parking_map_launcher))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_parking_shortcut))
                    .setIntent(Intent(Intent.ACTION_VIEW,
                            Uri.parse("$deeplinkHost://openParkingMapPage/?openFromShortcut=true")))
                    .build()

            val emergencyNumberShortcut = ShortcutInfo.Builder(context, "emergencyNumberLandingPageShortcut")
                    .setShortLabel(context.getString(R.string.shortcut_emergency_number_landing_page_label))
                    .setLongLabel(context.getString(R.string.shortcut_emergency_number_landing_page_launcher))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_emergency_call))
                    .setIntent(Intent(Intent.ACTION_VIEW,
                            Uri.parse("$deeplinkHost://openEmergencyNumberLandingPage/?openFromShortcut=true")))
                    .build()

            val publicTransportStationShortcut = ShortcutInfo.Builder(context, "publicTransportStationMapShortcut")
                    .setShortLabel(context.getString(R.string.shortcut_public_transport_station_map_label))
                    .setLongLabel(context.getString(R.string.shortcut_public_transport_station_map_launcher))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_bus_stop))
                    .setIntent(Intent(Intent.ACTION_VIEW,
                            Uri.parse("$deeplinkHost://openPublicTransportStationMapPage/?openFromShortcut=true")))
                    .build()

            val routePlannerShortcut = ShortcutInfo.Builder(context, "routePlannerShortcut")
                    .setShortLabel(context.getString(R.string.shortcut_route_planner_label))
                    .setLongLabel(context.getString(R.string.shortcut_route_planner_launcher))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_directions))
                    .setIntent(Intent(Intent.ACTION_VIEW,
                            Uri.parse("$deeplinkHost://openRoutePlannerPage/?openFromShortcut=true")))
                    .build()

            // setDynamicShortcuts replaces the whole dynamic set, so repeated calls do not add
            // duplicates. The safe call skips registration if the system service lookup returns
            // null.
            shortcutManager?.setDynamicShortcuts(arrayListOf(routePlannerShortcut, parkingMapShortcut, emergencyNumberShortcut, publicTransportStationShortcut))
        }
    }
}
