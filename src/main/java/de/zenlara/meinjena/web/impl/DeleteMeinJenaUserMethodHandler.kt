/*
 * Handles a web-interface method call by clearing all stored user data through the API controller
 * singleton, which also starts a full sync, and then notifying the listener passed in.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class DeleteMeinJenaUserMethodHandler(methodCall: WebAppInterfaceCallObject,
                                      webAppInterface: WebAppInterface,
                                      callingActivity: BaseActivity,
                                      val listener: Listener)
    : AbstractMethodsHandler(methodCall,
        webAppInterface,
        callingActivity) {

    /**
     * The listener is called as soon as clearAllUserDataAndStartSync returns, and its outcome is
     * not checked.
     */
    override fun performMethodCall() {

        // clear user data and start full sync
        APIController.getInstance(rootActivity).clearAllUserDataAndStartSync()

        // notify about success
        listener.onUserDataCleared()
    }

    /**
     * The owner of this handler implements this to react once the user data has been cleared.
     */
    interface Listener {

        fun onUserDataCleared()
    }
}
