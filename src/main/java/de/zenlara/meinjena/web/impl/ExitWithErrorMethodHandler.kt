/*
 * Handles a web-interface call that ends a flow with an error. It reads a title and a message from
 * the call's JSON parameters, then starts MainActivity with extras that ask it to open the ticket
 * landing page and show a dialog built from those two values. Any failure while parsing or
 * starting the activity is caught and only printed, so the web side gets no callback in either
 * case.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import de.zenlara.meinjena.model.helper.DialogData
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.activity.MainActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class ExitWithErrorMethodHandler(methodCall: WebAppInterfaceCallObject,
                                 webAppInterface: WebAppInterface,
                                 callingActivity: BaseActivity)
    : AbstractMethodsHandler(methodCall,
        webAppInterface, callingActivity) {

    override fun performMethodCall() {

        // get parameters
        val parametersJson = methodCall.parameters.toString()

        try {
            // convert to object
            val callbackModel = MeinJenaObjectMapper().readValue(parametersJson, ExitWithErrorCallbackModel::class.java)

            // create intent to start tickets landing page
            val intent = Intent(rootActivity, MainActivity::class.java)
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead
            // of stacking MainActivity on top of them.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("START_TICKET_LANDING_PAGE", true)
            // Title or message is null when missing from the JSON, and DialogData receives it as
            // it is.
            intent.putExtra("DIALOG_DATA", DialogData(callbackModel.title, callbackModel.message))
            rootActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The setters are private, so outside code can only read the values the mapper filled in.
     */
    class ExitWithErrorCallbackModel {
        var title: String? = null
            private set
        var message: String? = null
            private set
    }

}
