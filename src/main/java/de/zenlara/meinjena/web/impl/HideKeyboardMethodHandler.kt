/*
 * Handles a web-interface call by hiding the soft keyboard for the given WebView through the
 * activity's hideKeyboard extension. It reads no parameters and sends no callback.
 */
package de.zenlara.meinjena.web.impl

import android.webkit.WebView
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.extensions.hideKeyboard
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class HideKeyboardMethodHandler(methodCall: WebAppInterfaceCallObject,
                                webAppInterface: WebAppInterface,
                                callingActivity: BaseActivity,
                                private var webView: WebView)
    : AbstractMethodsHandler(methodCall,
        webAppInterface,
        callingActivity) {

    override fun performMethodCall() {
        rootActivity.hideKeyboard(webView)
    }
}
