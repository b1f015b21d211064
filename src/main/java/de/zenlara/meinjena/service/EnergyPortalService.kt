/*
 * Manages the energy portal service: it remembers the last entered login name in UserDataManager
 * and performs logins through APIController. login wraps the caller's LoginCompletionListener in
 * an APIController listener. When the request finishes, handleEnergyPortalLoginResponse applies
 * the returned service data via updateServiceInformation and then reports the outcome. Both logout
 * hooks clear the stored login name, and synchronization does no work.
 */
package de.zenlara.meinjena.service

import android.content.Context

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.EnergyPortalLoginNetworkRequest

class EnergyPortalService constructor(
    context: Context,
    identifier: ServiceProvider.ServiceIdentifier
) : AbstractService(context, identifier) {

    /**
     * Storage key shared by saveLoginName, getLoginName and removeAllUserData.
     */
    val USER_DATA_KEY_ENERGY_PORTAL_LOGIN_NAME_INPUT =
        "USER_DATA_KEY_ENERGY_PORTAL_LOGIN_NAME_INPUT"


    override fun onServiceLogout(result: ServiceLogoutResult) {
        removeAllUserData()
    }

    override fun onUserDidLogout() {
        removeAllUserData()
    }

    override fun onInitialize() {
    }

    /**
     * Always returns an error object with Code.NoError and an empty message; nothing is fetched.
     */
    override fun onSynchronize(): Error {
        return Error.createInternalError(Error.Code.NoError, "")
    }

    private fun removeAllUserData() {
        UserDataManager.getInstance(context).remove(USER_DATA_KEY_ENERGY_PORTAL_LOGIN_NAME_INPUT)
    }

    fun saveLoginName(loginName: String?) {
        UserDataManager.getInstance(context)
            .saveString(USER_DATA_KEY_ENERGY_PORTAL_LOGIN_NAME_INPUT, loginName)
    }

    fun getLoginName(): String? {
        return UserDataManager.getInstance(context)
            .getString(USER_DATA_KEY_ENERGY_PORTAL_LOGIN_NAME_INPUT, null)
    }

    fun login(
        loginCompletionListener: LoginCompletionListener,
        userName: String,
        password: String
    ) {

        val completionListener = object : APIController.APIControllerCompletionListener {
            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                loginCompletionListener.requestWasCancelledByNetworkLayer( request?.error)
            }

            override fun finished(
                request: AbstractNetworkRequest?,
                success: Boolean,
                error: Error?
            ) {
                // A finished callback for any other request type is ignored, so
                // loginCompletionListener.finished is not called for it.
                if (request is EnergyPortalLoginNetworkRequest) {
                    handleEnergyPortalLoginResponse(
                        request,
                        success,
                        error,
                        loginCompletionListener
                    )
                }
            }
        }
        APIController.getInstance(context).energyPortalLogin(completionListener, userName, password)
    }

    internal fun handleEnergyPortalLoginResponse(
        energyPortalLoginNetworkRequest: EnergyPortalLoginNetworkRequest,
        success: Boolean,
        error: Error?,
        loginCompletionListener: LoginCompletionListener
    ) {

        var resultSuccess = success;
        var resultError = error;


        // Service data is applied only on success; a failed request passes its success flag and
        // error through unchanged.
        if (resultSuccess) {
            try {
                updateServiceInformation(
                    energyPortalLoginNetworkRequest.serviceDataForIdentifier(
                        identifier.name
                    )
                )
            } catch (e: Exception) {
                // If reading or applying the service data throws, the login becomes a failure with
                // a technical network error built from the exception message.
                resultError = Error(Error.Domain.Network, Error.Code.TechnicalError, e.localizedMessage)
                resultSuccess = false
            }
        }
        loginCompletionListener.finished(resultSuccess, resultError)
    }

    interface LoginCompletionListener {
        fun requestWasCancelledByNetworkLayer(error: Error?)

        fun finished(success: Boolean, error: Error?)
    }
}
