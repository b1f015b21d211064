/*
 * Builds a landing page that inflates its layout, puts a quick-link child fragment into a frame
 * and loads collection-calendar streets off the main thread. It also reports failed updates of the
 * push-notification state in an error dialog. That error arrives either as a string saved in
 * preferences, which onResume reads, or as a failure event. Both paths go through one method
 * guarded by a flag, so at most one dialog is shown between onStop calls. Showing the dialog
 * clears the saved error.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentLivingLandingPageBinding
import de.zenlara.meinjena.events.PushNotificationStateRequestFailedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class LivingLandingPageFragment : AbstractNavigationTopFragment() {
    private var binding: FragmentLivingLandingPageBinding? = null

    /**
     * Starts empty and is replaced with each list the manager emits. A failed load leaves it
     * empty.
     */
    private var collectionCalendarStreets: List<CollectionCalendarStreet> = mutableListOf()

    // store here if a dialog can be shown; reset in onStop
    private var canShowDialog = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_living_landing_page, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initQuickFragment()

        initData()
    }

    override fun onResume() {
        super.onResume()

        // A non-null string means an earlier failure was saved. Showing it clears the preference,
        // so a later resume does not show the same error again.
        val errorString = WasteDisposalCalendarManager.getInstance().getPushNotificationStateErrorNetworkConnectionErrorFromPreferences(context)
        if (errorString != null) {
            showPushNotificationStateSendFailedErrorDialog(errorString)
        }
    }

    override fun onStop() {
        super.onStop()

        // Allows a dialog again on the next start, so an error saved while stopped can still
        // appear.
        canShowDialog = true
    }

    private fun initQuickFragment() {
        val quickLinkFragment = SectionedQuickLinkFragment.newInstance(1)
        // Uses replace rather than add, so a recreated view holds exactly one quick-link fragment
        // in the frame.
        childFragmentManager.beginTransaction().replace(R.id.quickLinkFrameLayout, quickLinkFragment).commit()
    }

    private fun initData() {
        initCollectionCalendarStreets()
    }

    private fun initCollectionCalendarStreets() {
        // Results are moved to the main thread before the field is assigned. Errors are only
        // logged and leave the list as it was.
        WasteDisposalCalendarManager.getInstance().allCollectionCalendarStreetsThreaded
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<CollectionCalendarStreet>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    TDLog.e(e.message)
                }

                override fun onNext(streets: List<CollectionCalendarStreet>) {
                    collectionCalendarStreets = streets
                }
            })
    }

    /**
     * Shows the event's error text through the same guarded path as a saved error.
     */
    fun onEventMainThread(event: PushNotificationStateRequestFailedEvent) {
        TDLog.i("showing error dialog for when updating push notifications")
        showPushNotificationStateSendFailedErrorDialog(event.error.message)
    }

    private fun showPushNotificationStateSendFailedErrorDialog(errorMsg: String) {
        if (canShowDialog) {
            val title = getString(R.string.waste_disposal_reminder_error_title)
            // The message is the localized prefix followed directly by the error text, for example
            // prefix "Error: " plus "timeout".
            val message = getString(R.string.waste_disposal_reminder_error_message_prefix) + errorMsg
            val dialog = PushNotificationStateSendFailedErrorDialog()
            // Title and message are set after show(). show() only commits a transaction, so
            // onCreateDialog runs later and reads these fields.
            dialog.show(childFragmentManager, PushNotificationStateSendFailedErrorDialog::class.java.simpleName)
            dialog.title = title
            dialog.message = message

            // remove now shown error from preferences
            WasteDisposalCalendarManager.getInstance().savePushNotificationStateErrorNetworkConnectionErrorToPreferences(context, null)

            // Blocks further dialogs, including ones from new events, until onStop.
            canShowDialog = false
        }
    }

    /**
     * Dialog for when updating push notification configuration fails
     */
    class PushNotificationStateSendFailedErrorDialog : DialogFragment() {
        /**
         * Plain fields are lost when the dialog is recreated. onSaveInstanceState stores them and
         * onCreateDialog reads them back.
         */
        var title = ""
        var message = ""

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            if (savedInstanceState != null) {
                // Falls back to the current value if the bundle lacks the key.
                title = savedInstanceState.getString("title", title)
                message = savedInstanceState.getString("message", message)
            }
            // Throws if the dialog is not attached to an activity.
            val builder = AlertDialog.Builder(activity!!)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(getString(R.string.dialog_ok)) { dialog, id ->
                WasteDisposalCalendarManager.getInstance().savePushNotificationStateErrorNetworkConnectionErrorToPreferences(activity, null)
            }
            return builder.create()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putString("title", title)
            outState.putString("message", message)
        }
    }
}
