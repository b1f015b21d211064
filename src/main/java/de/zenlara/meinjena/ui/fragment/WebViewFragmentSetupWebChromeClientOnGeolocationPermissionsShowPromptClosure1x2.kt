/*
 * Answers a web page's geolocation prompt from the outcome of an app permission check: granted
 * reports allow, while denied or disabled report refusal, each with the captured origin and
 * remember flag.
 */
package de.zenlara.meinjena.ui.fragment

import android.webkit.GeolocationPermissions

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.util.PermissionUtil

class WebViewFragmentSetupWebChromeClientOnGeolocationPermissionsShowPromptClosure1x2 internal constructor(
    private val callback: GeolocationPermissions.Callback,
    private val origin: String,
    private val remember: Boolean,
    private val fragment: WebViewFragment,
    private val permission: WebViewFragment.PermissionWithResult
) : PermissionUtil.PermissionAskListener {
    /**
     * Only this branch leaves the callback unanswered, starting a runtime permission request with
     * the requestCode from permission instead.
     */
    override fun onShouldAskForPermission() {
        askForPermission()
    }

    /**
     * Denied and disabled both refuse the origin, passing the same remember flag as a grant.
     */
    override fun onPermissionDenied() {
        callback.invoke(origin, false, remember)
    }

    override fun onPermissionDisabled() {
        callback.invoke(origin, false, remember)
    }

    override fun onPermissionGranted() {
        callback.invoke(origin, true, remember)
    }

    /**
     * start request for permission using the fragment's function [WebViewFragment.requestPermissions]
     */
    private fun askForPermission() {
        TDLog.i("No location permission. Requesting permission.")
        fragment.requestPermissions(arrayOf(permission.permissionName), permission.requestCode)
    }
}
