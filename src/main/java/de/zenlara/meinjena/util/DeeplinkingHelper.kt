/*
 * Decides whether an incoming Intent is a given meinjena deeplink that the current user may open.
 * Each public is* method names one Deeplink entry plus a login and an onboarding requirement and
 * passes them to loggedInOutDeepLink. That method checks the Intent's URI host, then the login
 * state from APIController, then the onboarding flag in UserDataManager, and fails on the first
 * mismatch. isDeeplinkApplicable separately checks a raw link string against the schema and every
 * entry name.
 */
package de.zenlara.meinjena.util

import android.content.Context
import android.content.Intent

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.network.APIController

object DeeplinkingHelper {

    // Key for the deeplink in the navigation architecture
    const val NAVIGATION_ARCHITECTURE_DEEPLINK_ARGUMENT_KEY = "android-support-nav:controller:deepLinkIntent"

    // Deeplink schema
    const val deeplinkSchema = "meinjena"

    // Deeplink definition with deeplink name
    enum class Deeplink(val deeplinkName: String) {
        OpenInternalBrowser("openInternalBrowser"),
        OpenAccountsDetailPage("openAccountsDetailPage"),
        OpenAccountsPage("openAccountsPage"),
        OpenLoginPage("openLoginPage"),
        OpenRegistrationPage("openRegistrationPage"),
        OpenBathReservationLandingPage("openBathReservationLandingPage"),
        OpenLeisureLandingPage("openLeisureLandingPage"),
        OpenFaqPage("openFaqPage"),
        OpenPublicTransportStationMap("openPublicTransportStationMapPage"),
        OpenEmergencyNumberLandingPage("openEmergencyNumberLandingPage"),
        OpenRoutePlannerPage("openRoutePlannerPage"),
        OpenParkingMapPage("openParkingMapPage"),
        OpenEnergyPortalCampaignLandingPage("openEnergyPortalCampaignLandingPage"),
        OpenShopLandingPage("openShopLandingPage"),
        OpenExternalApp("openExternalApp"),
        OpenEticketReader("openEticketReader"),
        OpenFairtiq("openFairtiq"),
        OpenFairtiqApp("openFairtiqApp"),
        OpenFairtiqOnboarding("openFairtiqOnboarding"),
        OpenProductLandingPage("openProductLandingPage"),
        OpenProductCategoryPage("openProductCategoryPage")
    }

    // Whether user needs to be logged in or not, for given deeplink
    enum class LoginState(val state: Boolean?) {
        /**
         * Undefined, with a null state, makes loggedInOutDeepLink skip the login check; the other
         * two are compared with APIController's isUserLoggedIn.
         */
        LoggedIn(true),
        LoggedOut(false),
        Undefined(null)
    }

    // Whether user needs to have finished the onboarding or not, for given deeplink
    enum class OnboardingState(val state: Boolean?) {
        /**
         * Undefined skips the onboarding check; otherwise state is compared with the stored
         * "onboardingCompleted" flag.
         */
        Completed(true),
        NotCompleted(false),
        Undefined(null)
    }

    /**
     * Any login state is accepted here, but onboarding must be completed, as in every is* method
     * below.
     */
    fun isOpenInternalBrowserByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenInternalBrowser.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenAccountsDetailPageByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenAccountsDetailPage.deeplinkName, LoginState.LoggedIn, OnboardingState.Completed)
    }

    fun isOpenAccountsPageByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenAccountsPage.deeplinkName, LoginState.LoggedIn, OnboardingState.Completed)
    }

    /**
     * Login and registration links only pass for a logged-out user; a logged-in user gets false
     * and an error log entry.
     */
    fun isOpenLoginPageByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenLoginPage.deeplinkName, LoginState.LoggedOut, OnboardingState.Completed)
    }

    fun isOpenRegisterPageByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenRegistrationPage.deeplinkName, LoginState.LoggedOut, OnboardingState.Completed)
    }

    fun isOpenBathReservationLandingPageByDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenBathReservationLandingPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenFaqDeepLink(context: Context, intent: Intent?): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenFaqPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    /**
     * From here on the Intent parameter is non-null, though the shared check still handles a
     * missing URI or host.
     */
    fun isOpenPublicTransportStationMapDeepLink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenPublicTransportStationMap.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenEmergencyNumberLandingPageDeepLink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenEmergencyNumberLandingPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenRoutePlannerPageByDeepLink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenRoutePlannerPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenParkingMapPageDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenParkingMapPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenEticketReaderDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenEticketReader.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenFairtiqDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenFairtiq.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenFairtiqOnboardingDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenFairtiqOnboarding.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenFairtiqAppDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenFairtiqApp.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenProductLandingPageDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenProductLandingPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    fun isOpenProductCategoryPageDeeplink(context: Context, intent: Intent): Boolean {
        return loggedInOutDeepLink(context, intent, Deeplink.OpenProductCategoryPage.deeplinkName, LoginState.Undefined, OnboardingState.Completed)
    }

    /**
     * Returns true only if all three checks pass in order: the host equals deeplink, the login
     * state matches unless Undefined, and the onboarding flag matches unless Undefined.
     */
    private fun loggedInOutDeepLink(context: Context, intent: Intent?, deeplink: String, userMustBeLoggedInForDeeplink: LoginState, userMustHaveFinishedOnboardingForDeeplink: OnboardingState): Boolean {
        intent?.data?.host?.let { host ->
            if (deeplink != host) return false
        } ?: return false

        // Example: LoggedIn requires isUserLoggedIn to be true, so a logged-out user opening
        // openAccountsPage gets false here before onboarding is read.
        if (userMustBeLoggedInForDeeplink != LoginState.Undefined && APIController.getInstance(context).isUserLoggedIn != userMustBeLoggedInForDeeplink.state) {
            TDLog.e("Login state \"loggedIn = ${APIController.getInstance(context).isUserLoggedIn}\" does not match requirement for deeplink \"$deeplink\"")
            return false
        }

        return if (userMustHaveFinishedOnboardingForDeeplink != OnboardingState.Undefined)
            // The lookup passes false as its default, and with Completed only a stored true
            // passes.
            UserDataManager.getInstance(context).getBoolean("onboardingCompleted", false) == userMustHaveFinishedOnboardingForDeeplink.state
        else
            true
    }

    /**
     * Prefix test on the whole string rather than on a parsed URI; a null link always gives false.
     */
    fun isDeeplinkApplicable(deeplink: CharSequence?): Boolean {
        for (deeplinkLink in Deeplink.values()) {
            if (deeplink?.startsWith("$deeplinkSchema://${deeplinkLink.deeplinkName}") == true) return true
        }
        return false
    }
}
