/*
 * Shows a confirmation dialog for cancelling a reservation. It is built with AlertDialog in
 * onCreateDialog and reports only a positive-button press to its host through an optional
 * callback. Both buttons dismiss the dialog.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zenlara.meinjena.R

class CancelReservationDialog : DialogFragment() {

    interface PositiveButtonClickCallback {
        fun onPositiveButtonClicked()
    }

    /**
     * Assigned by the host before the dialog is shown. If it stays null, the positive button only
     * closes the dialog.
     */
    var positiveButtonClickCallback: PositiveButtonClickCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.cancel_reservation_dialog_title)
        builder.setMessage(R.string.cancel_reservation_dialog_text)
        builder.setPositiveButton(R.string.cancel_reservation_dialog_button_ok) { _, _ ->
            positiveButtonClickCallback?.onPositiveButtonClicked()
            dismiss()
        }
        builder.setNegativeButton(R.string.cancel_reservation_dialog_button_cancel) { _, _ -> dismiss() }

        return builder.create()
    }
}
