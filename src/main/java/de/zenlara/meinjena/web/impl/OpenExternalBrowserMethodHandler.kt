/*
 * Opens the URL from the call's JSON parameters with a plain view intent, so the system chooses
 * the app that handles it. Any failure is only printed.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import android.net.Uri
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class OpenExternalBrowserMethodHandler(
    methodCall: WebAppInterfaceCallObject,
    webAppInterface: WebAppInterface,
    callingActivity: BaseActivity
) : AbstractMethodsHandler(
    methodCall,
    webAppInterface,
    callingActivity
) {

    override fun performMethodCall() {
        val jsonValue = methodCall.parameters.toString()
        try {
            val objectMapper = MeinJenaObjectMapper()
            val callbackModel = objectMapper.readValue<OpenExternalBrowserCallbackModel>(
                jsonValue,
                OpenExternalBrowserCallbackModel::class.java
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(callbackModel.url))
            // No new-task flag is added here, unlike the deeplink handler, so the start depends on
            // the kind of context it is called on.
            this.context.startActivity(intent)
        } catch (e: Exception) {
            // A mapping error and an ActivityNotFoundException both end here and are only printed.
            e.printStackTrace()
        }
    }

    class OpenExternalBrowserCallbackModel {
        val url: String = ""
    }
}
