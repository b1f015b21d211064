/*
 * Handles a web-interface method call by switching off the Fairtiq modal through FairtiqManager.
 * It reads no parameters and sends no JavaScript callback.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.FairtiqManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class DisableFairtiqModalMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall,
        webAppInterface,
        callingActivity) {

    override fun performMethodCall() {

        // disable
        FairtiqManager.disableFairtiqModal()
    }

    /**
     * Pairs a deeplink with a url. Both are read-only properties that start as empty strings.
     */
    class OpenDeeplinkCallbackModel {

        val deeplink = ""
        val url = ""
    }
}
