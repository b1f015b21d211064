/*
 * Keeps a block on network requests as an end date and a reason in user storage. A finished
 * request carrying a BlockedDeviceError cancels every request, saves both values and goes through
 * the shared notify step. That step posts a dialog event on the main thread while the block lasts,
 * then tells each responder the request was cancelled. requestPreventedFromStarting checks the
 * saved date before a request starts and takes the same step.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.error.BlockedDeviceError
import de.zenlara.meinjena.events.BlockedDeviceErrorEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.dialog.BlockedDeviceDialog
import java.util.Date

/*
 *     Manager zur Verwaltung von gesperrten Endgeräten
 */

object BlockedDeviceManager {

    /**
     * The enum names are used as the storage keys, so renaming an entry loses any values already
     * saved.
     */
    private enum class SharedPrefKeys {
        RequestsBlockedUntil,
        RequestsBlockedReason
    }

    fun getBlockedUntil(): Date? {
        return UserDataManager.getInstance(context).getDate(
            SharedPrefKeys.RequestsBlockedUntil.name,
            null
        )
    }

    private fun setBlockedUntil(value: Date?) {
        UserDataManager.getInstance(context)
            .saveDate(SharedPrefKeys.RequestsBlockedUntil.name, value)
    }

    private fun getBlockedReason(): String? {
        return UserDataManager.getInstance(context).getString(
            SharedPrefKeys.RequestsBlockedReason.name,
            null
        )
    }

    private fun setBlockedReason(value: String?) {
        UserDataManager.getInstance(context)
            .saveString(SharedPrefKeys.RequestsBlockedReason.name, value)
    }

    /**
     * Resolved through the application singleton on every access, so the object never holds a
     * context itself.
     */
    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    @JvmStatic
    fun requestFinishedWithBlockedDeviceError(
        request: AbstractNetworkRequest,
        responder: NetworkControllerResponder
    ) {
        val error = request.getError() as? BlockedDeviceError
        // Other error types are ignored, and nothing is cancelled or stored.
        if (error == null) {
            return
        }
        TDLog.i("request " + request.javaClass.simpleName + " finished with blocked device error until " + error.data.blockedUntil + ", cancel all requests")
        NetworkController.getInstance(context).cancelAllRequests()
        setBlockedUntil(error.data.blockedUntil)
        setBlockedReason(error.data.reason)
        notifyActivityForShowingDialogAndCancelRequest(request, listOf(responder))
    }

    private fun notifyActivityForShowingDialogAndCancelRequest(
        request: AbstractNetworkRequest,
        responders: List<NetworkControllerResponder>
    ) {
        // With a null or past end date the event is skipped, but the responders are still told of
        // the cancellation.
        if (isCurrentlyBlockedForNetworkRequests()) {
            // Posting to the main looper delivers the event on the UI thread, whichever thread
            // called in.
            Handler(Looper.getMainLooper()).post {
                MeinJenaEventbus.getInstance().post(
                    BlockedDeviceErrorEvent(getBlockedReason(), getBlockedUntil())
                )
            }
        }
        for (responder in responders) {
            responder.requestWasCancelledByNetworkLayer(request)
        }
    }

    @JvmStatic
    fun isCurrentlyBlockedForNetworkRequests(): Boolean {
        val now = Date()
        val blockedUntil = getBlockedUntil()
        // A null date means not blocked. A date equal to now also counts as not blocked, because
        // after is strict.
        return blockedUntil != null && blockedUntil.after(now)
    }

    @JvmStatic
    fun requestPreventedFromStarting(
        request: AbstractNetworkRequest,
        responders: MutableList<NetworkControllerResponder>
    ): Boolean {
        // Returning true tells the caller not to start the request, since the responders have
        // already been notified.
        if (isCurrentlyBlockedForNetworkRequests()) {
            TDLog.i(
                "request " + request.javaClass.simpleName + " prevented from starting" +
                        " because device is blocked until " + getBlockedUntil()
            )
            notifyActivityForShowingDialogAndCancelRequest(request, responders)
            return true
        }
        return false
    }

    @JvmStatic
    fun createDialog(): BlockedDeviceDialog {
        return BlockedDeviceDialog()
    }
}
