/*
 * Shows the Fairtiq pages in a WebView and dispatches the page's method calls to handlers, like
 * the FAQ screen but with a smaller set of calls. Each call name is compared with the callbackName
 * of the enum constants. A deeplink call also gets a callback that records through TrackingManager
 * whether the app link or the fallback was opened. Unknown names go back to the page as an error,
 * and the method returns null.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import de.zenlara.meinjena.R
import de.zenlara.meinjena.manager.FairtiqManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import de.zenlara.meinjena.web.impl.DisableFairtiqModalMethodHandler
import de.zenlara.meinjena.web.impl.GetConfigMethodHandler
import de.zenlara.meinjena.web.impl.OpenDeeplinkMethodHandler
import de.zenlara.meinjena.web.impl.TrackEventMethodHandler
import de.zenlara.meinjena.web.impl.TrackPageImpressionMethodHandler

/**
 * Displays the Fairtiq pages in an in-app WebView and handles the callbacks they send.
 */
class FairtiqWebViewActivity : BaseCallbackWebViewActivity() {

    //region Models

    enum class WebViewCallback(callbackName: String) {
        /**
         * Each constant's callbackName equals its own name, and dispatch compares only
         * callbackName.
         */
        GetConfig("GetConfig"),
        OpenDeeplink("OpenDeeplink"),
        DisableFairtiqModal("DisableFairtiqModal"),
        TrackPageImpression("TrackPageImpression"),
        TrackEvent("TrackEvent")
        ;

        val callbackName: String

        init {
            this.callbackName = callbackName
        }
    }

    /**
     * Disabled here, unlike the FAQ screen.
     */
    override val navigationButtonsEnabled = false

    /**
     * Fixed subdomain with no path or query, so the launch intent's data does not affect the page.
     */
    override val url: String
        get() = UrlBuilder.baseUrlWithSubDomain(
            "fairtiq"
        )

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_blue)
    }

    //endregion

    //region ExtendedBaseWebViewActivity

    override fun handleWebCallback(methodCall: WebAppInterfaceCallObject): AbstractMethodsHandler? {
        var handler: AbstractMethodsHandler? = null

        when (methodCall.methodName) {
            WebViewCallback.GetConfig.callbackName -> {
                handler = GetConfigMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.TrackPageImpression.callbackName -> {
                handler = TrackPageImpressionMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.TrackEvent.callbackName -> {
                handler = TrackEventMethodHandler(methodCall, webAppInterface, this)
            }
            WebViewCallback.OpenDeeplink.callbackName -> {
                // The handler reports which target opened, and each outcome maps to a different
                // tracking event.
                handler = OpenDeeplinkMethodHandler(methodCall, webAppInterface, this, object : OpenDeeplinkMethodHandler.DeeplinkOpenCallback {
                    override fun onDeeplinkOpened() {
                        // Uses the outer activity as context, because plain this would refer to
                        // the anonymous callback.
                        TrackingManager.getInstance(this@FairtiqWebViewActivity).trackFairtiqAppPagePageEvent(FairtiqManager.CalledFrom.FairtiqInfoModalPage.calledFromName)
                    }

                    override fun onFallbackOpened() {
                        // A fallback open is tracked as a separate Play Store event, with the same
                        // calledFrom name.
                        TrackingManager.getInstance(this@FairtiqWebViewActivity).trackFairtiqPlayStoreEvent(FairtiqManager.CalledFrom.FairtiqInfoModalPage.calledFromName)
                    }

                    // When nothing opens, nothing is tracked.
                    override fun onNothingOpened() {
                        // Ignored
                    }

                })
            }
            WebViewCallback.DisableFairtiqModal.callbackName -> {
                handler = DisableFairtiqModalMethodHandler(methodCall, webAppInterface, this)
            }
            else -> {
                // Unknown method call
                webAppInterface.showError("Unknown method call: " + methodCall.methodName)
                // No handler is created for unknown names, and the page is shown the error
                // message.
                return null
            }
        }
        return handler
    }

    //endregion
}
