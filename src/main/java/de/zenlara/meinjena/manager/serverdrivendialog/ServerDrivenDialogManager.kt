package de.zenlara.meinjena.manager.serverdrivendialog

import android.content.Context
import android.os.SystemClock
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.ApplicationEvent
import de.zenlara.meinjena.events.NetworkRequestErrorDialogEvent
import de.zenlara.meinjena.events.ServerDrivenDialogFetchedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.ServerDrivenDialogDataWrapper
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.ServerDrivenDialogSyncNetworkRequest
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.dialog.ServerDrivenDialog
import de.zenlara.meinjena.util.threading.UiThreadPoster

/**
 * Manages the process to fetch the current server driven dialog and decide whether one needs to
 * be shown.
 */
object ServerDrivenDialogManager {

    /**
     * The time in ms to keep the loading indicator visible if it was shown when starting a dialog request
     */
    const val dialogDisplayDelayMs: Long = 500

    /**
     * Holds the server driven dialog data retrieved from the server.
     */
    private var serverDrivenDialogData: ServerDrivenDialogDataWrapper? = null

    /**
     * Set when a dialog is currently shown, in order to prevent multiple ones from being pushed onto the activity
     */
    var isShowingDialog: Boolean = false
        private set

    /**
     * Set when the manager is currently retrieving a dialog from the server.
     */
    var isFetchingDialog: Boolean = false
        private set

    init {
        MeinJenaEventbus.getInstance().register(this)
        syncDialog()
    }

    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /**
     * Retrieves the server driven dialog wrapper from the server.
     * Also performed upon the manager's construction.
     */
    private fun syncDialog() {
        val callTime = SystemClock.elapsedRealtime()
        if (isShowingDialog || isFetchingDialog) {
            TDLog.w("Dialog is already showing, do not add a second one")
            return
        }

        isFetchingDialog = true

        APIController.getInstance(context).syncServerDrivenDialog(object : APIController.APIControllerCompletionListener {
            override fun finished(request: AbstractNetworkRequest?, successful: Boolean, error: Error?) {
                if (successful) {
                    val serverDrivenDialogRequest = request as? ServerDrivenDialogSyncNetworkRequest
                    val serverDrivenDialogDataWrapper = serverDrivenDialogRequest?.wrapperObject
                    serverDrivenDialogData = serverDrivenDialogDataWrapper

                    /* Remove the progressbar after showing it for at least the minimum delay. */
                    if (serverDrivenDialogDataWrapper != null) {
                        val timePassed = SystemClock.elapsedRealtime() - callTime
                        var minimumRemainingDelay = dialogDisplayDelayMs - timePassed
                        if (timePassed > dialogDisplayDelayMs) {
                            // do not set to negative value
                            minimumRemainingDelay = 0
                        }

                        UiThreadPoster().postDelayed(Runnable {

                            /* We successfully retrieved a server driven dialog entity, remove the progress bar. */
                            MeinJenaEventbus.getInstance().postOnMainThread(ServerDrivenDialogFetchedEvent())

                            /* Mark the request as completed */
                            isFetchingDialog = false
                        }, minimumRemainingDelay)
                    } else {
                        TDLog.i("No dialog to show")
                        isFetchingDialog = false
                    }
                } else {
                    TDLog.i("Dialog Sync finished with error: ${request?.error}")
                    /* Remove the progress bar and show an error if the dialog sync failed */
                    MeinJenaEventbus.getInstance().postOnMainThread(NetworkRequestErrorDialogEvent(request?.error))
                    isFetchingDialog = false
                }
            }

            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
                isFetchingDialog = false
            }
        })
    }

    fun initialize() {
        /* Method used to instantiate the object of ServerDrivenDialogManager. */
    }

    /**
     * Triggers a server driven dialog sync when the application is moved to the foreground / set active
     *
     * @param event - The [ApplicationEvent] that might have been posted to the eventbus
     */
    fun onEvent(event: ApplicationEvent) {
        if (ApplicationEvent.APPLICATION_BECOME_ACTIVE == event) {
            syncDialog()
        }
    }

    /**
     * Shows the [ServerDrivenDialog], if the retrieved data contains one.
     *
     * @param activity  The Activity to show the dialog in.
     */
    fun showDialog(activity: BaseActivity) {
        /* Show the dialog if one is there */
        serverDrivenDialogData?.let { dialogWrapper  ->
            if (dialogWrapper.dialog == null) {
                TDLog.i("Not showing a dialog")
                return
            }

            /* Make sure to reset the showing flag when the dialog is dismissed */
            val dismissListener = object : ServerDrivenDialog.Listener {
                override fun onDismiss() {
                    isShowingDialog = false
                }
            }

            TDLog.w("Showing dialog in Activity ${activity::class.java.simpleName}")
            ServerDrivenDialog.newInstance(dialogWrapper, dismissListener).show(activity.supportFragmentManager, null)
            isShowingDialog = true
        }
    }

}
