/*
 * Shows the FAQ pages in a WebView and turns each message the page sends into a handler object.
 * The base activity passes each call to handleWebCallback. That method matches the call's method
 * name against the string constants and builds the matching handler with the call, the shared
 * webAppInterface and this activity. A name with no match is reported to the page through
 * webAppInterface.showError, and null is returned. The page URL is built from the "faq" subdomain
 * and path plus the query of the intent that started the activity.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import de.zenlara.meinjena.R
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import de.zenlara.meinjena.web.impl.GetConfigMethodHandler
import de.zenlara.meinjena.web.impl.GetMeinJenaUserMethodHandler
import de.zenlara.meinjena.web.impl.OpenExternalBrowserMethodHandler
import de.zenlara.meinjena.web.impl.OpenInternalBrowserMethodHandler
import de.zenlara.meinjena.web.impl.OpenMailMethodHandler
import de.zenlara.meinjena.web.impl.SetPageTitleMethodHandler
import de.zenlara.meinjena.web.impl.TrackEventMethodHandler
import de.zenlara.meinjena.web.impl.TrackPageImpressionMethodHandler

/**
 * Displays the FAQ pages in an in-app WebView and handles the callbacks they send.
 */
class FAQWebViewActivity : BaseCallbackWebViewActivity() {

    /**
     * Method names the page may send, matched exactly and case-sensitively against
     * methodCall.methodName.
     */
    object WebViewCallback {
        const val GetConfig = "GetConfig"

        const val SetPageTitle = "SetPageTitle"

        const val TrackPageImpression = "TrackPageImpression"

        const val OpenInternalBrowser = "OpenInternalBrowser"

        const val OpenExternalBrowser = "OpenExternalBrowser"

        const val GetMeinJenaUser = "GetMeinJenaUser"

        const val TrackEvent = "TrackEvent"

        const val OpenMail = "OpenMail"
    }

    /**
     * Set to true for this screen, while the Fairtiq screen sets the same flag to false.
     */
    override val navigationButtonsEnabled = true

    override val url: String
        get() = UrlBuilder.baseUrlWithSubDomainAndPath(
            "faq",
            intent?.data?.query ?: ""
        )

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the action bar is already set up and the up arrow is
        // replaced with a close icon.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_blue)
    }

    //endregion

    //region ExtendedBaseWebViewActivity

    override fun handleWebCallback(methodCall: WebAppInterfaceCallObject): AbstractMethodsHandler? {
        var handler: AbstractMethodsHandler? = null

        when (methodCall.methodName) {
            WebViewCallback.GetConfig -> {
                handler = GetConfigMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.SetPageTitle -> {
                // The anonymous callback lets the handler change this activity's toolbar title
                // without holding a reference to the toolbar.
                handler = SetPageTitleMethodHandler(methodCall, webAppInterface, this, object : SetPageTitleMethodHandler.SetPageTitleCallback {
                    override fun setPageTitle(title: String) {
                        // Posting to the toolbar queues the title change on the view's UI thread,
                        // whatever thread the handler calls back from.
                        toolbar.post {
                            supportActionBar?.title = title
                        }
                    }
                })
            }
            WebViewCallback.TrackPageImpression -> {
                handler = TrackPageImpressionMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.OpenInternalBrowser -> {
                handler = OpenInternalBrowserMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.GetMeinJenaUser -> {
                handler = GetMeinJenaUserMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.TrackEvent -> {
                handler = TrackEventMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.OpenMail -> {
                // Mail handling is the only case given extra data: the contact address and subject
                // read from string resources.
                handler = OpenMailMethodHandler(methodCall, webAppInterface, this, contactEmailAddress, contactEmailSubject)
            }
            WebViewCallback.OpenExternalBrowser -> {
                handler = OpenExternalBrowserMethodHandler(methodCall, webAppInterface, this)
            }


            else -> {
                // Unknown method call
                webAppInterface.showError("Unknown method call: " + methodCall.methodName)
                // Returns early, so the caller gets no handler for unknown names.
                return null
            }
        }
        // Reached only by the matched branches, each of which assigns a non-null handler.
        return handler
    }

    private val contactEmailAddress
        get() = getString(R.string.share_email_contact_recipient)

    private val contactEmailSubject
        get() = getString(R.string.share_email_contact_subject)

    //endregion
}
