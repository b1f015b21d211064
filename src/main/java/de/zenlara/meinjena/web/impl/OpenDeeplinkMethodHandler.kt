/*
 * Reads a deeplink and a fallback URL from the web call's parameters and tries to open the
 * deeplink with a view intent. With that attempt, startActivityIfPossible is handed a lambda that
 * tries the fallback URL, and that lambda nests a further handler for when the fallback cannot
 * start either. The result is reported through DeeplinkOpenCallback as deeplink opened, fallback
 * opened or nothing opened. The root activity is then finished.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import android.net.Uri
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.util.extensions.startActivityIfPossible
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class OpenDeeplinkMethodHandler(
    methodCall: WebAppInterfaceCallObject,
    webAppInterface: WebAppInterface,
    callingActivity: BaseActivity,
    private val deeplinkOpenCallback: DeeplinkOpenCallback
) : AbstractMethodsHandler(
    methodCall,
    webAppInterface,
    callingActivity
) {

    override fun performMethodCall() {
        // The parameters object is turned back into its string form so the mapper can parse it as
        // JSON.
        val jsonValue = methodCall.parameters.toString()
        try {
            val objectMapper = MeinJenaObjectMapper()
            val callbackModel =
                objectMapper.readValue<OpenDeeplinkCallbackModel>(
                    jsonValue,
                    OpenDeeplinkCallbackModel::class.java
                )
            val primaryIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(callbackModel.deeplink))
            // Both intents get a new-task flag, so the target app opens in its own task rather
            // than on top of this activity's stack.
            primaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(callbackModel.url))
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TDLog.i("starting deeplink ${callbackModel.deeplink}")
            // This lambda runs only if startActivityIfPossible calls it; nothing here runs during
            // the deeplink attempt itself.
            val onPrimaryActivityNotFound = {
                TDLog.w("deeplink ${callbackModel.deeplink} can not be opened, starting fallback url ${callbackModel.url}")
                val onFallbackActivityNotFound = {
                    TDLog.e("deeplink ${callbackModel.deeplink} and fallback url ${callbackModel.url} can not be opened")
                    this.deeplinkOpenCallback.onNothingOpened()
                }
                if (this.rootActivity.startActivityIfPossible(
                        fallbackIntent,
                        onFallbackActivityNotFound
                    )
                ) {
                    // onFallbackOpened is reported only when the fallback start returns true.
                    this.deeplinkOpenCallback.onFallbackOpened()
                }
            }
            if (this.rootActivity.startActivityIfPossible(
                    primaryIntent,
                    onPrimaryActivityNotFound
                )
            ) {
                // onDeeplinkOpened is reported only when the deeplink start returns true.
                this.deeplinkOpenCallback.onDeeplinkOpened()
            }
            // finish runs whichever branch was taken, including after the fallback or after
            // nothing opened.
            this.rootActivity.finish()
        } catch (e: Exception) {
            // A parse failure lands here before any intent is started, so no callback fires and
            // the activity is not finished.
            e.printStackTrace()
        }
    }

    class OpenDeeplinkCallbackModel {
        val deeplink: String = ""
        val url: String = ""
    }

    interface DeeplinkOpenCallback {
        fun onDeeplinkOpened()
        fun onFallbackOpened()
        fun onNothingOpened()
    }
}
