/*
 * Opens WebViewActivity to show privacy content when the web page asks for it.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class ShowPrivacyMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		val intent = Intent(context, WebViewActivity::class.java)
		// The UID is a fixed value, so every call opens the same content.
		intent.putExtra("HtmlContentUid", "e4891818-aa47-11e6-80f5-76304dec7eb7")
		// Both extras are looked up by these exact key strings in the started activity, so the
		// keys must stay in step with the code that reads them.
		intent.putExtra("NavigationBackAndForward", false)
		context.startActivity(intent)
	}
}
