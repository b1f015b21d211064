/*
 * Routes a Fairtiq ticket tap either to an in-app onboarding web view or straight to the Fairtiq
 * app, with its Play Store page as a fallback. A persisted flag picks the path. It reads as true
 * until disableFairtiqModal clears it, so onboarding shows first. Both paths report the caller's
 * CalledFrom name to TrackingManager.
 */
package de.zenlara.meinjena.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.ui.activity.FairtiqWebViewActivity
import de.zenlara.meinjena.util.extensions.startActivityIfPossible

import kotlin.jvm.JvmStatic

object FairtiqManager {
    const val deeplink = "fairtiq://launch"
    const val playStoreUrl = "https://play.google.com/store/apps/details?id=com.fairtiq.android"

    /**
     * Resolved from the application instance on each access, so this object keeps no Activity
     * reference.
     */
    private val context: Context
        get() = MeinJenaApplication.getInstance()

    enum class CalledFrom(val calledFromName: String) {
        Dashboard("Dashboard"),
        RoutePlannerTripDetail("RoutePlannerTripDetail"),
        RoutePlannerTripTicketTariffInformation("RoutePlannerTripTicketTariffInformation"),
        FairtiqInfoModalPage("FairtiqInfoModalPage"),
        Deeplink("Deeplink"),
    }

    private enum class SharedPrefKeys {
        FairtiqDialogEnabled
    }

    /**
     * Stored through UserDataManager under the enum constant's name, and an unset value reads as
     * true. The private setter leaves disableFairtiqModal as the only writer here.
     */
    var fairtiqDialogEnabled: Boolean
        get() = UserDataManager.getInstance(context).getBoolean(SharedPrefKeys.FairtiqDialogEnabled.name, true)
        private set(value) {
            UserDataManager.getInstance(context).saveBoolean(SharedPrefKeys.FairtiqDialogEnabled.name, value)
        }

    @JvmStatic
    fun handleFairtiqTicketClick(activity: Activity?, calledFrom: CalledFrom) {
        // With no Activity nothing is opened or tracked; the call only logs.
        if (activity == null) {
            TDLog.e("Fairtiq can not be handled, Activity is null")
            return
        }
        if (fairtiqDialogEnabled) {
            openFairtiqOnboarding(activity, calledFrom)
        } else {
            openFairtiqAppOrPlayStore(activity, calledFrom)
        }
    }

    fun openFairtiqOnboarding(activity: Activity, calledFrom: CalledFrom) {
        // Tracked before the start call, so the event does not depend on the web view actually
        // opening.
        TrackingManager.getInstance(context).trackFairtiqInfoModalEvent(calledFrom.calledFromName)
        val intent = Intent(activity, FairtiqWebViewActivity::class.java)
        activity.startActivity(intent)
    }

    fun openFairtiqAppOrPlayStore(activity: Activity, calledFrom: CalledFrom) {
        val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        // Both intents are launched with the new-task flag.
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        TDLog.i("starting deeplink $deeplink")
        // Falls back to the Play Store when the Fairtiq app cannot be launched
        if (activity.startActivityIfPossible(deepLinkIntent) {
                TDLog.w("deeplink $deeplink can not be opened, starting fallback url $playStoreUrl")
                if (activity.startActivityIfPossible(playStoreIntent) {
                        TDLog.e("deeplink $deeplink and fallback url $playStoreUrl can not be opened")
                    }) {
                    // Counted only when the Play Store fallback launch reports success.
                    TrackingManager.getInstance(context).trackFairtiqPlayStoreEvent(calledFrom.calledFromName)
                }

            }) {
            // Counted only when the deeplink launch itself reports success.
            TrackingManager.getInstance(context).trackFairtiqAppPagePageEvent(calledFrom.calledFromName)
        }
    }

    fun disableFairtiqModal() {
        // Persisted, so later taps skip onboarding and go directly to the app or the store.
        fairtiqDialogEnabled = false
    }
}
