/*
 * Returns the current user's stored data to the web side. It gets the data from the UserManager
 * singleton, turns it into a JSON string with MeinJenaObjectMapper and sends that string in a
 * success callback.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class GetMeinJenaUserMethodHandler(methodCall: WebAppInterfaceCallObject,
                                   webAppInterface: WebAppInterface,
                                   callingActivity: BaseActivity)
    : AbstractMethodsHandler(methodCall,
        webAppInterface,
        callingActivity) {

    /**
     * Nothing here catches exceptions, so an exception thrown during serialisation leaves this
     * method.
     */
    override fun performMethodCall() {

        // get current user data
        val meinJenaUserData = UserManager.getInstance(context).getMeinJenaUserData()

        // return JSON string
        sendSuccessJavaScriptCallback(MeinJenaObjectMapper().writeValueAsString(meinJenaUserData))
    }
}
