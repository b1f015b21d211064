/*
 * Forwards a page title from the web page to a SetPageTitleCallback supplied by the hosting
 * screen. The parameters are read into SetPageTitleCallbackModel, and its pageTitle is passed on.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class SetPageTitleMethodHandler : AbstractMethodsHandler {
	private val callback: SetPageTitleCallback

	constructor(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity, callback: SetPageTitleCallback) : super(methodCall, webAppInterface, callingActivity) {
		this.callback = callback
	}

	override fun performMethodCall() {
		val methodCallParameter = this.methodCall.parameters.toString()

		// Parse errors are not caught in this method, so they propagate to whoever calls
		// performMethodCall.
		val setPageTitleCallbackModel = MeinJenaObjectMapper().readValue(methodCallParameter, SetPageTitleCallbackModel::class.java)
		callback.setPageTitle(setPageTitleCallbackModel.pageTitle)
	}

	interface SetPageTitleCallback {
		fun setPageTitle(title: String)
	}

	class SetPageTitleCallbackModel {
		/**
		 * If the JSON has no pageTitle key, this empty default is the title that gets passed on.
		 */
		var pageTitle = ""
	}
}
