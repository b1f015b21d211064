/*
 * Turns the call's JSON parameters into an explicit intent for WebViewActivity. The URL, the title
 * and four boolean display options are copied into string-keyed extras. Parse or start failures
 * are printed and nothing opens.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class OpenInternalBrowserMethodHandler(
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
            val callbackModel =
                objectMapper.readValue<OpenInternalBrowserCallbackModel>(
                    jsonValue,
                    OpenInternalBrowserCallbackModel::class.java
                )

            val intent =
                Intent(this.context, WebViewActivity::class.java)
            // The new-task flag lets the start work when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Extra keys are plain string literals, so renaming one here breaks the link to
            // whatever reads them from WebViewActivity's intent.
            intent.putExtra("Title", callbackModel.title)
            intent.putExtra("TargetUrl", callbackModel.url)
            intent.putExtra("WhiteHeaderStyle", callbackModel.styleWhite)
            intent.putExtra("ShareButton", callbackModel.shareButton)
            intent.putExtra("NavigationBackAndForward", callbackModel.navigationButtons)
            // The JSON field crossBackNavigationAndroid is passed on under a differently named
            // key, BackNavigationWithCloseIcon.
            intent.putExtra("BackNavigationWithCloseIcon", callbackModel.crossBackNavigationAndroid)

            this.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fields are mutable with defaults, so the model can be built empty and then filled; any flag
     * absent from the parsed result stays false.
     */
    class OpenInternalBrowserCallbackModel {
        var url: String = ""
        var title: String = ""
        var styleWhite: Boolean = false
        var shareButton: Boolean = false
        var navigationButtons: Boolean = false
        var crossBackNavigationAndroid: Boolean = false
    }
}
