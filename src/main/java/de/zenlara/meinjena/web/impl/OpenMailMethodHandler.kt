/*
 * Starts a mail compose intent using the address and subject given to the constructor, not the web
 * call's parameters. Without an address it only logs an error.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import android.net.Uri
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class OpenMailMethodHandler(
    methodCall: WebAppInterfaceCallObject,
    webAppInterface: WebAppInterface,
    callingActivity: BaseActivity,
    private val emailAddress: String?,
    private val emailSubject: String?
) : AbstractMethodsHandler(
    methodCall,
    webAppInterface,
    callingActivity
) {

    override fun performMethodCall() {
        if (this.emailAddress != null) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // The bare mailto: URI limits the choice to mail apps, and the recipient goes in
            // through EXTRA_EMAIL as a one-element array.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                this.emailSubject
            )
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(this.emailAddress))
            // No try block surrounds this, so a failure to start the activity is not caught here.
            this.context.startActivity(intent)
        } else {
            TDLog.e("missing email address, unable to start mail intent")
        }
    }
}
