/*
 * Stores a user object sent by the web page. The parameters are deserialized into a User and saved
 * through UserManager, and the page then gets a success callback with an empty payload.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.model.middleware.entities.User
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class SetMeinJenaUserMethodHandler (methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		try {
			val methodCallParameter = this.methodCall.parameters.toString()
			val meinJenaUser = MeinJenaObjectMapper().readValue(methodCallParameter, User::class.java)
			UserManager.getInstance(context).saveMeinJenaUser(meinJenaUser)
			sendSuccessJavaScriptCallback(HashMap<String, Any>())
		} catch (e: Exception) {
			sendErrorJavaScriptCallback(e.message.toString())
			e.printStackTrace()
		}
	}
}
