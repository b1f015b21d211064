/*
 * Serves the shop checkout page in a web view and turns each call the page makes into a handler
 * object. The page address comes from the shop category currently selected in
 * ShopProductSelectionManager. handleWebCallback matches a call's method name against the
 * WebViewCallback constants. It then builds the matching handler from the call, the shared
 * webAppInterface and this activity.
 */
package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.manager.ShopProductSelectionManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import de.zenlara.meinjena.web.impl.ExitWithErrorMethodHandler
import de.zenlara.meinjena.web.impl.GetConfigMethodHandler
import de.zenlara.meinjena.web.impl.GetMeinJenaUserMethodHandler
import de.zenlara.meinjena.web.impl.GetProductsMethodHandler
import de.zenlara.meinjena.web.impl.LogMethodHandler
import de.zenlara.meinjena.web.impl.OpenExternalBrowserMethodHandler
import de.zenlara.meinjena.web.impl.OpenInternalBrowserMethodHandler
import de.zenlara.meinjena.web.impl.OpenPageMethodHandler
import de.zenlara.meinjena.web.impl.PurchaseSuccessMethodHandler
import de.zenlara.meinjena.web.impl.RefreshTokenMethodHandler
import de.zenlara.meinjena.web.impl.ReportErrorMethodHandler
import de.zenlara.meinjena.web.impl.ShowGtcMethodHandler
import de.zenlara.meinjena.web.impl.ShowPrivacyMethodHandler
import de.zenlara.meinjena.web.impl.TrackEventMethodHandler
import de.zenlara.meinjena.web.impl.TrackPageImpressionMethodHandler

/**
 * Web view activity for the shop checkout, handling the method calls of the checkout web page.
 */
class ShopCheckoutWebViewActivity : BaseCallbackWebViewActivity() {
    /**
     * Overrides the base activity's flag with false for the checkout page.
     */
    override val navigationButtonsEnabled: Boolean = false

    /**
     * Read again on every access; it falls back to an empty string when no category is selected or
     * the category has no checkout URL.
     */
    override val url: String get() = ShopProductSelectionManager.getInstance(this).selectedShopCategory?.checkoutUrl
            ?: ""

    override fun handleWebCallback(methodCall: WebAppInterfaceCallObject?): AbstractMethodsHandler? {
        // A null call, a null method name or a name with no branch below all skip the when, which
        // has no else, and end at the error report.
        if (methodCall != null && methodCall.methodName != null) {
            when (methodCall.methodName) {
                WebViewCallback.GetConfig -> return GetConfigMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.TrackPageImpression -> return TrackPageImpressionMethodHandler(methodCall, webAppInterface, this)
                // Two names lead to the same handler: the constant and the literal
                // GetMeinJenaUserData, which has no constant in WebViewCallback.
                WebViewCallback.GetMeinJenaUser, "GetMeinJenaUserData" -> return GetMeinJenaUserMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.GetProducts -> return GetProductsMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.OpenInternalBrowser -> return OpenInternalBrowserMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.RefreshToken -> return RefreshTokenMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.TrackEvent -> return TrackEventMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.OpenExternalBrowser -> return OpenExternalBrowserMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.OpenPage -> return OpenPageMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.ShowPrivacy -> return ShowPrivacyMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.ShowGtc -> return ShowGtcMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.PurchaseSuccess -> return PurchaseSuccessMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.ReportError -> return ReportErrorMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.ExitWithError -> return ExitWithErrorMethodHandler(methodCall, webAppInterface, this)
                WebViewCallback.Log -> return LogMethodHandler(methodCall, webAppInterface, this)
            }
        }

        // For a null call the message reads Unknown method call: null, because Kotlin string
        // concatenation turns a null name into null.
        webAppInterface.showError("Unknown method call: " + methodCall?.methodName)

        // Null tells the caller that no handler was built for this call.
        return null
    }

    fun trackShopCheckoutPageImpression() {
        with(TrackingManager.getInstance(this)) {
            // The qualified this@ShopCheckoutWebViewActivity is needed because inside with the
            // plain this is the TrackingManager; the name is null when no subcategory is selected.
            trackShopProductCheckoutPageImpression(ShopProductSelectionManager.getInstance(this@ShopCheckoutWebViewActivity).selectedShopSubcategory?.name)
        }
    }

    /**
     * Object holding the method calls available from the application's web view.
     */
    object WebViewCallback {
        /**
         * Matching in handleWebCallback is exact and case-sensitive, so each value must equal the
         * name the page sends; every constant here has a branch there.
         */
        const val OpenPage = "OpenPage"
        const val OpenInternalBrowser = "OpenInternalBrowser"
        const val OpenExternalBrowser = "OpenExternalBrowser"
        const val ShowPrivacy = "ShowPrivacy"
        const val ShowGtc = "ShowGtc"
        const val ExitWithError = "ExitWithError"
        const val GetConfig = "GetConfig"
        const val ReportError = "ReportError"
        const val Log = "Log"
        const val TrackPageImpression = "TrackPageImpression"
        const val TrackEvent = "TrackEvent"
        const val GetMeinJenaUser = "GetMeinJenaUser"
        const val PurchaseSuccess = "PurchaseSuccess"
        const val GetProducts = "GetProducts"
        const val RefreshToken = "RefreshToken"
    }
}
