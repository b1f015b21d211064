/*
 * Adapts a geolocation permission callback into a one-argument function, forwarding the allow
 * decision with the captured origin and remember flag.
 */
package de.zenlara.meinjena.ui.fragment

import android.webkit.GeolocationPermissions

internal class WebViewFragmentSetupWebChromeClientOnGeolocationPermissionsShowPromptClosure1x1 (
    private val callback: GeolocationPermissions.Callback,
    private val origin: String,
    private val remember: Boolean
) : (Boolean) -> Unit {
    override operator fun invoke(allow: Boolean) {
        callback.invoke(origin, allow, remember)
    }
}
