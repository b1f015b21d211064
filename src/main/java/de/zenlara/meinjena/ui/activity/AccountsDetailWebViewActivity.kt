/*
 * Shows the account pages in a web view and answers calls from the page's JavaScript bridge.
 * handleWebCallback maps each incoming method name to a handler object built from the call,
 * webAppInterface and this activity. Unknown names show an error and yield null. Two flows close
 * the activity with RESULT_OK: a completed logout through LogoutProcessCallback, and account
 * deletion through the DeleteMeinJenaUser listener, each setting its own boolean extra.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent

import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import de.zenlara.meinjena.web.impl.DeleteMeinJenaUserMethodHandler
import de.zenlara.meinjena.web.impl.GetConfigMethodHandler
import de.zenlara.meinjena.web.impl.LogMethodHandler
import de.zenlara.meinjena.web.impl.LogoutProcessCallback
import de.zenlara.meinjena.web.impl.RefreshTokenMethodHandler
import de.zenlara.meinjena.web.impl.ReportErrorMethodHandler
import de.zenlara.meinjena.web.impl.SetMeinJenaUserMethodHandler
import de.zenlara.meinjena.web.impl.StartLogoutProcessMethodHandler
import de.zenlara.meinjena.web.impl.TrackEventMethodHandler
import de.zenlara.meinjena.web.impl.TrackPageImpressionMethodHandler

class AccountsDetailWebViewActivity : BaseCallbackWebViewActivity(), LogoutProcessCallback {

    object Extra {
        const val SUB_PAGE: String = "SUB_PAGE"
    }

    /**
     * Joins the account subdomain with a hash route; with SUB_PAGE set to profile the URL ends in
     * #/profile, and without it the URL ends in a bare #/.
     */
    override val url: String
        get() {
            val subPage: String? = getStringExtra(Extra.SUB_PAGE, null);
            return  UrlBuilder.baseUrlWithSubDomain("account") + "#/" + (subPage ?: "")
        }

    override val navigationButtonsEnabled: Boolean = false

    /**
     * Method names the web page may send; each must equal a branch in handleWebCallback exactly,
     * since matching is case-sensitive string equality.
     */
    object WebViewCallback {
        const val StartLogoutProcess = "StartLogoutProcess"
        const val GetConfig = "GetConfig"
        const val RefreshToken = "RefreshToken"
        const val SetMeinJenaUser = "SetMeinJenaUser"
        const val Log = "Log"
        const val DeleteMeinJenaUser = "DeleteMeinJenaUser"
        const val TrackEvent = "TrackEvent"
        const val TrackPageImpression = "TrackPageImpression"
        const val ReportError = "ReportError"
    }

    /**
     * Signals a completed logout to the caller through the LOGOUT_SUCCESS_BOOLEAN result extra
     * before closing.
     */
    override fun onSuccessFulLogout() {
        val intent = Intent()
        intent.putExtra("LOGOUT_SUCCESS_BOOLEAN", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Same pattern as onSuccessFulLogout but with ACCOUNT_DELETION_SUCCESS_BOOLEAN, so the caller
     * can tell deletion from logout.
     */
    private fun handleOnUserDataCleared() {
        val intent = Intent()
        intent.putExtra("ACCOUNT_DELETION_SUCCESS_BOOLEAN", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun handleWebCallback(methodCall: WebAppInterfaceCallObject): AbstractMethodsHandler? {

        return when (methodCall.methodName) {
            WebViewCallback.GetConfig -> GetConfigMethodHandler(methodCall, webAppInterface, this)
            WebViewCallback.TrackPageImpression -> TrackPageImpressionMethodHandler(
                methodCall,
                webAppInterface,
                this
            )
            WebViewCallback.DeleteMeinJenaUser -> DeleteMeinJenaUserMethodHandler(
                methodCall,
                webAppInterface,
                this,
                object : DeleteMeinJenaUserMethodHandler.Listener {
                    override fun onUserDataCleared() {
                        handleOnUserDataCleared()
                    }
                }
            )

            WebViewCallback.TrackEvent -> TrackEventMethodHandler(
                methodCall,
                webAppInterface,
                this
            )
            WebViewCallback.SetMeinJenaUser -> SetMeinJenaUserMethodHandler(
                methodCall,
                webAppInterface,
                this
            )
            WebViewCallback.Log -> LogMethodHandler(methodCall, webAppInterface, this)
            WebViewCallback.RefreshToken -> RefreshTokenMethodHandler(
                methodCall,
                webAppInterface,
                this
            )
            // This activity is passed twice: once like the other handlers and once as the
            // LogoutProcessCallback that receives onSuccessFulLogout.
            WebViewCallback.StartLogoutProcess -> StartLogoutProcessMethodHandler(
                methodCall,
                webAppInterface,
                this,
                this
            )
            WebViewCallback.ReportError -> ReportErrorMethodHandler(
                methodCall,
                webAppInterface,
                this
            )

            else -> {
                // Unrecognised names are reported inside the web view, and null tells the caller
                // that no handler exists.
                webAppInterface.showError("Unknown method call: ${methodCall.methodName}")
                null
            }
        }
    }
}
