/*
 * Opens the energy portal from an activity. If the energy portal service is authorized, a
 * WebViewActivity is started on the service's redirect URL with login parameters added; otherwise
 * the login activity is started for a result. Two entry points first run ValidationCheckHelper and
 * open the portal only when its completion callback reports the service as authorized, and one of
 * them also records tracking events. A separate call cancels login requests still pending in
 * NetworkController.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkRequestAPIType
import de.zenlara.meinjena.service.EnergyPortalService
import de.zenlara.meinjena.service.ServiceProvider
import de.zenlara.meinjena.service.ServiceRedirection
import de.zenlara.meinjena.service.ValidationCheckHelper
import de.zenlara.meinjena.ui.activity.EnergyPortalLoginActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.util.SingletonHolder

class EnergyPortalManager(private var context: Context) {

    object Extra {
        /**
         * Request code for the login activity. The calling activity's onActivityResult must
         * compare against this value to recognise the login result.
         */
        const val ENERGY_PORTAL_LOGIN_RESULT = 743
    }

    fun showEnergyPortal(activity: AppCompatActivity) {
        val service = ServiceProvider.energyPortalService()
        // With no energy portal service available, nothing is opened.
        if (service != null) {
            if (!service.isAuthorized) {
                startEnergyPortalLoginActivity(activity)
            } else {
                startEnergyPortalActivity(service, activity)
            }
        }
    }

    fun showEnergyPortalWithAccountValidation(activity: AppCompatActivity) {
        ValidationCheckHelper.checkValidationStates(activity, null,
                ValidationCheckHelper.ValidationType.EnergyPortal,
                ServiceProvider.energyPortalService(),
                false, object : ValidationCheckHelper.ValidationCheckHelperCompletionListener {
            override fun finished(serviceAuthorized: Boolean) {
                if (serviceAuthorized) {
                    showEnergyPortal(activity)
                }
            }
        })
    }

    fun showEnergyPortalWithAccountValidationAndAccountConnectionDialog(activity: AppCompatActivity) {
        // Follows the same flow as showEnergyPortalWithAccountValidation but passes true for the
        // boolean argument and tracks the outcome. An opened portal is tracked as a quicklink
        // open, and a refused validation as a quicklink click.
        ValidationCheckHelper.checkValidationStates(activity, null,
                ValidationCheckHelper.ValidationType.EnergyPortal,
                ServiceProvider.energyPortalService(),
                true, object : ValidationCheckHelper.ValidationCheckHelperCompletionListener {
            override fun finished(serviceAuthorized: Boolean) {
                if (serviceAuthorized) {
                    showEnergyPortal(activity)
                    TrackingManager.getInstance(activity).trackEnergyPortalEvent("EnergyPortal", "open", "quicklink")
                } else {
                    TrackingManager.getInstance(activity).trackEnergyPortalEvent("LivingQuickLinkEnergyPortal", "click", "")
                }
            }
        })
    }

    private fun startEnergyPortalActivity(energyPortalService: EnergyPortalService, activity: AppCompatActivity) {
        var redirectUrl = energyPortalService.serviceInformation.redirectToServiceProviderUrl
        // The login parameters are added to the service's redirect URL before it is logged and
        // handed to the web view.
        redirectUrl = ServiceRedirection.addLoginParams(redirectUrl)

        TDLog.i("Trying to open energy portal page with url " + redirectUrl)

        val energyPortalIntent = Intent(activity,
                WebViewActivity::class.java)
        // These keys must match the names WebViewActivity reads. The values set its title, target
        // URL and navigation controls, along with the AddAuthTokenHeader and IsEnergyPortal flags.
        energyPortalIntent.putExtra("Title", activity.getString(R.string.energy_portal_activity_title))
        energyPortalIntent.putExtra("TargetUrl", redirectUrl)
        energyPortalIntent.putExtra("NavigationBackAndForward", true)
        energyPortalIntent.putExtra("BackNavigationWithCloseIcon", false)
        energyPortalIntent.putExtra("AddAuthTokenHeader", true)
        energyPortalIntent.putExtra("IsEnergyPortal", true)
        activity.startActivity(energyPortalIntent)
    }

    private fun startEnergyPortalLoginActivity(activity: AppCompatActivity) {
        val energyPortalLoginIntent = Intent(activity, EnergyPortalLoginActivity::class.java)
        activity.startActivityForResult(energyPortalLoginIntent, Extra.ENERGY_PORTAL_LOGIN_RESULT)
    }

    fun stopEnergyPortalLoginRequest() {
        // Uses the context given at construction and cancels the requests of type
        // EnergyPortalLogin.
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.EnergyPortalLogin)
    }

    companion object : SingletonHolder<EnergyPortalManager, Context>(::EnergyPortalManager)
}
