/*
 * Parses the call's JSON into a target page plus an optional sub-page and starts the matching
 * native screen. Only account_detail is handled, by opening AccountsDetailWebViewActivity with a
 * SUB_PAGE extra. Any other or missing page does nothing, and parse errors are printed.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import de.zenlara.meinjena.ui.activity.AccountsDetailWebViewActivity
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class OpenPageMethodHandler(
    methodCall: WebAppInterfaceCallObject,
    webAppInterface: WebAppInterface,
    callingActivity: BaseActivity
) : AbstractMethodsHandler(
    methodCall,
    webAppInterface,
    callingActivity
) {
    override fun performMethodCall() {
        val jsonValue = this.methodCall.parameters.toString()
        try {
            val objectMapper = MeinJenaObjectMapper()
            val callbackModel = objectMapper.readValue(
                jsonValue,
                OpenPageCallbackModel::class.java
            )
            // A null page and any future enum constant both fall through to the empty else branch.
            when (callbackModel.page) {
                OpenPageMethodHandler.OpenPageCallbackPage.account_detail -> {
                    val intent = Intent(
                        this.context,
                        AccountsDetailWebViewActivity::class.java
                    )
                    // Every step is null-safe, so a missing parameters or page gives null. For
                    // example, the user constant yields "name", not "user".
                    val subPageParameter = callbackModel.parameters?.page?.value
                    // SUB_PAGE is always put, even when it is null.
                    intent.putExtra("SUB_PAGE", subPageParameter)
                    this.context.startActivity(intent)
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class OpenPageCallbackModel {
        val page: OpenPageCallbackPage? = null
        val parameters: OpenPageCallbackParameters? = null
    }

    class OpenPageCallbackParameters {
        val page: OpenPageCallbackParameter? = null
    }

    /**
     * The value property is what gets passed on. It matches the constant name for email and
     * password but not for user.
     */
    enum class OpenPageCallbackParameter(val value: String) {
        user("name"),
        email("email"),
        password("password")
    }

    enum class OpenPageCallbackPage {
        account_detail
    }
}
