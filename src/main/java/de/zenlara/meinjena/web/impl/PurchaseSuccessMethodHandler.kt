/*
 * Handles a successful purchase reported by the web view. It parses the call's JSON into
 * PurchaseSuccessDataWrapper and hands the purchases and images to ShopPurchaseManager. A listener
 * receives the result of that database insertion. On success it tracks each stored purchase and
 * then opens PurchaseSuccessfulAnimationActivity, passing the first purchase's uid when there is
 * one.
 */
package de.zenlara.meinjena.web.impl

import android.content.Intent
import de.zenlara.meinjena.manager.ShopPurchaseManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.activity.PurchaseSuccessfulAnimationActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class PurchaseSuccessMethodHandler(
    methodCall: WebAppInterfaceCallObject,
    webAppInterface: WebAppInterface,
    callingActivity: BaseActivity
) : AbstractMethodsHandler(
    methodCall,
    webAppInterface,
    callingActivity
) {

    override fun performMethodCall() {
        val objectMapper = MeinJenaObjectMapper()
        val jsonString = this.methodCall.parameters.toString()
        // Unlike the other handlers, this has no try block, so a parse failure leaves
        // performMethodCall as an exception before anything is stored.
        val dataWrapper =
            objectMapper.readValue(jsonString, PurchaseSuccessDataWrapper::class.java)
        val insertionCompletionListener =
            object :
                ShopPurchaseManager.ShopPurchaseDatabaseInsertionCompletionListener {
                override fun finished(
                    success: Boolean,
                    successfulPurchases: Collection<ShopPurchase>?
                ) {
                    // On failure the listener does nothing: no tracking and no screen.
                    if (success) {
                        // Only the purchases passed back to the listener are tracked, not the raw
                        // parsed list.
                        successfulPurchases?.let {
                            it.forEach { purchase ->
                                TrackingManager.getInstance(this@PurchaseSuccessMethodHandler.context).trackPurchaseCompleted(purchase)
                            }
                        }
                        val intent =
                            Intent(
                                this@PurchaseSuccessMethodHandler.context,
                                PurchaseSuccessfulAnimationActivity::class.java
                            )
                        // TICKET_SOURCE is a fixed integer for this path.
                        intent.putExtra(
                            "TICKET_SOURCE",
                            3
                        )
                        // TICKET_UID is left out entirely when no purchases were returned. When
                        // several were returned, only the first one's uid is used.
                        if (successfulPurchases?.isNotEmpty() == true) {
                            // A null uid becomes an empty string, so the extra is always a
                            // non-null string once it is put.
                            val uid = successfulPurchases.firstOrNull()?.uid ?: ""
                            intent.putExtra("TICKET_UID", uid)
                        }
                        this@PurchaseSuccessMethodHandler.context.startActivity(intent)
                    }
                }
            }
        ShopPurchaseManager.getInstance(
            arg = this.context
        ).handleShopPurchaseFinished(
            dataWrapper.shopPurchases ?: mutableListOf(),
            dataWrapper.images ?: mutableListOf(),
            insertionCompletionListener
        )
    }
}
