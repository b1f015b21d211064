/*
 * Stores three privacy switches and a saved flag as booleans through UserDataManager. After each
 * save it reconfigures tracking and, if a user is logged in, sends the choices to the backend with
 * one shared timestamp. The getters read the stored values on each access.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.model.middleware.helper.PrivacySettingsRequestData
import de.zenlara.meinjena.model.middleware.helper.PrivacySettingsRequestDataWrapper
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

import java.util.Date

/**
 * Keeps the user's privacy choices (crash reports, usage analysis, personalization), switches the tracking
 * accordingly and sends them to the backend.
 */
object PrivacySettingsManager {

    private const val PRIVACY_SETTING_CRASH_REPORT = "PRIVACY_SETTING_CRASH_REPORT"
    private const val PRIVACY_SETTING_USER_BEHAVIOUR = "PRIVACY_SETTING_USER_BEHAVIOUR"
    private const val PRIVACY_SETTING_PERSONALIZATION = "PRIVACY_SETTING_PERSONALIZATION"
    private const val PRIVACY_SETTINGS_SAVED_FOR_VERSION_1_7_4 = "PRIVACY_SETTINGS_SAVED_FOR_VERSION_1_7_4"

    /**
     * Resolved on every access from the application instance, as is userDataManager.
     */
    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    private val userDataManager: UserDataManager
        get() = UserDataManager.getInstance(context)

    val privacySettingCrashReportSwitchActivated: Boolean
        get() = userDataManager.getBoolean(PRIVACY_SETTING_CRASH_REPORT, false) == true

    val privacySettingUserBehaviourSwitchActivated: Boolean
        get() = userDataManager.getBoolean(PRIVACY_SETTING_USER_BEHAVIOUR, false) == true

    val privacySettingPersonalizationSwitchActivated: Boolean
        get() = userDataManager.getBoolean(PRIVACY_SETTING_PERSONALIZATION, false) == true

    /**
     * True once the user has made their choice in the privacy dialog introduced with version 1.7.4.
     */
    val hasSavedPrivacySettingsForVersion_1_7_4: Boolean
        get() = userDataManager.getBoolean(PRIVACY_SETTINGS_SAVED_FOR_VERSION_1_7_4, false) == true

    fun savePrivacySettings(crashReport: Boolean, userBehaviour: Boolean, personalization: Boolean) {
        // All four values are stored before tracking is set up and before anything is sent. The
        // saved flag is set to true whatever the three choices are, even when all are false.
        userDataManager.saveBoolean(PRIVACY_SETTING_CRASH_REPORT, crashReport)
        userDataManager.saveBoolean(PRIVACY_SETTING_USER_BEHAVIOUR, userBehaviour)
        userDataManager.saveBoolean(PRIVACY_SETTING_PERSONALIZATION, personalization)
        userDataManager.saveBoolean(PRIVACY_SETTINGS_SAVED_FOR_VERSION_1_7_4, true)

        // Both tracking setups run after every save, whatever changed.
        TrackingManager.getInstance(context).setupUserBehaviourTracking()
        TrackingManager.getInstance(context).setupPersonalizationTracking()

        sendPrivacySettings(crashReport, userBehaviour, personalization)
    }

    private fun sendPrivacySettings(crashReport: Boolean, userBehaviour: Boolean, personalization: Boolean) {
        val apiController = APIController.getInstance(context)
        // When no user is logged in, the choices stay on the device only.
        if (!apiController.isUserLoggedIn) {
            TDLog.i("User is not logged in, privacy settings are only saved locally")
            return
        }

        // One Date is shared by all three entries, so they carry the same change time.
        val changedAt = Date()
        val data = PrivacySettingsRequestDataWrapper().apply {
            this.crashReport = createRequestData(crashReport, changedAt)
            this.usageAnalysis = createRequestData(userBehaviour, changedAt)
            this.personalization = createRequestData(personalization, changedAt)
        }

        // The listener only logs the outcome; a failed or cancelled request leaves the locally
        // saved values as they are.
        apiController.sendPrivacySettings(object : APIController.APIControllerCompletionListener {
            override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                TDLog.i("sendPrivacySettings finished, success = $success")
            }

            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                TDLog.i("sendPrivacySettings was cancelled")
            }
        }, data)
    }

    private fun createRequestData(approved: Boolean, changedAt: Date) = PrivacySettingsRequestData().apply {
        this.approved = approved
        this.changedAt = changedAt
    }
}
