/*
 * Runs server-driven dialog actions as a chain. invokeAction dispatches on the action's concrete
 * type and performs its effect. It then passes the action to invokeNextActionFromCurrent, which
 * recurses into the nested action until an action has none. Close, deeplink, internal-browser and
 * alert actions move on to the next action at once. A confirm action moves on only after the
 * backend confirmation call reports success; otherwise it posts an error event and the chain
 * stops. The same dialog object is passed to every step, and intents start from the application
 * context.
 */
package de.zenlara.meinjena.manager.serverdrivendialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.NetworkRequestErrorDialogEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenAlertAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenCloseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenConfirmAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenDeeplinkAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenOpenInternalBrowserAction
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.dialog.ServerDrivenDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.extensions.startActivityIfPossible
import de.zenlara.meinjena.util.extensions.toast
import de.zenlara.meinjena.util.threading.UiThreadPoster

/**
 * Handles the different [ServerDrivenBaseActions][ServerDrivenBaseAction] that could be returned from the backend
 * via server-driven dialogs.
 */
object ServerDrivenActionManager {

    //region Public methods

    /**
     * Invokes a given [ServerDrivenBaseAction] based on its kind.
     */
    fun invokeAction(action: ServerDrivenBaseAction<*>?, serverDrivenDialog: ServerDrivenDialog) {
        // A null action or an unmatched subtype hits no branch, so nothing happens and the chain
        // ends.
        when (action) {
            is ServerDrivenCloseAction -> {
                // The dialog is dismissed before the nested action runs, so any following action
                // executes after it is closed.
                serverDrivenDialog.dismiss()
                invokeNextActionFromCurrent(action, serverDrivenDialog)
            }
            is ServerDrivenDeeplinkAction -> {
                val deeplinkUrl = action.properties?.target
                if (deeplinkUrl != null) {
                    // Any app able to view the target may handle it. A null target skips the
                    // launch, but the chain still continues.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
                    // NEW_TASK is required because the intent starts from the application context,
                    // not from an activity.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no activity can handle the intent, the fallback shows a toast, posted
                    // through UiThreadPoster.
                    context.startActivityIfPossible(browserIntent) {
                        UiThreadPoster().post {
                            context.toast(context.getString(R.string.server_driven_dialog_unknown_deeplink_toast))
                        }
                    }
                }
                invokeNextActionFromCurrent(action, serverDrivenDialog)
            }
            is ServerDrivenOpenInternalBrowserAction -> {
                val deeplinkUrl = action.properties?.target
                if (deeplinkUrl != null) {
                    // Opens the in-app WebViewActivity. The extras carry the URL, turn the page
                    // title on and turn back/forward navigation off.
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("TargetUrl", deeplinkUrl)
                    intent.putExtra("ShowWebPageTitle", true)
                    intent.putExtra("NavigationBackAndForward", false)
                    context.startActivity(intent)
                }
                invokeNextActionFromCurrent(action, serverDrivenDialog)
            }
            is ServerDrivenConfirmAction -> {
                // The backend confirmation is tied to this dialog's id.
                val dialogId = serverDrivenDialog.dialogId
                APIController.getInstance(context).confirmServerDrivenDialog(object : APIController.APIControllerCompletionListener {
                    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
                        // Only success continues the chain. On failure the error goes to the event
                        // bus, and a cancellation does nothing, so in both cases the chain stops.
                        if (success) {
                            invokeNextActionFromCurrent(action, serverDrivenDialog)
                        } else {
                            handleActionRequestError(error)
                        }
                    }

                    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                        // No-op
                    }
                }, dialogId)
            }
            is ServerDrivenAlertAction -> {
                // If the dialog has no activity, no information dialog appears, but the next
                // action still runs. A null title or text is passed through as is.
                serverDrivenDialog.activity?.let {
                    DialogHelper.showInformationDialog(it, action.properties?.title,
                            action.properties?.text)
                }
                invokeNextActionFromCurrent(action, serverDrivenDialog)
            }
        }
    }
    //endregion


    //region Internal properties

    /**
     * The application context.
     */
    internal val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext
    //endregion


    //region Internal methods

    /**
     * Invokes the next [ServerDrivenBaseAction] in the action tree from the current [ServerDrivenBaseAction].
     */
    internal fun invokeNextActionFromCurrent(formerAction: ServerDrivenBaseAction<*>?, serverDrivenDialog: ServerDrivenDialog) {
        // Each action holds at most one follow-up in its action property, so the chain is walked
        // one action at a time through mutual recursion with invokeAction.
        val nextAction = formerAction?.action
        if (nextAction != null) {
            invokeAction(nextAction, serverDrivenDialog)
        }
    }

    /**
     * Handles resulting [error] from an action request.
     */
    internal fun handleActionRequestError(
            error: Error?) {
        // The event is delivered on the main thread, so subscribers can show an error dialog for
        // the possibly null error.
        MeinJenaEventbus.getInstance().postOnMainThread(NetworkRequestErrorDialogEvent(error))
    }
    //endregion
}
