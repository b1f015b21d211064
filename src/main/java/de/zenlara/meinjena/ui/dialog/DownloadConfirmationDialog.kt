/*
 * Asks the user to confirm a download and reports the answer through an optional ClickListener.
 */
package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import de.zenlara.meinjena.R

class DownloadConfirmationDialog : DialogFragment() {
    /**
     * Callers implement this to learn which button was pressed.
     */
    interface ClickListener {
        fun onNegativeButtonClicked()

        fun onPositiveButtonClicked()
    }

    /**
     * While this is null, pressing either button only dismisses the dialog.
     */
    var clickListener: ClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(R.string.download_confirmation_dialog_title)
        builder.setMessage(R.string.download_confirmation_dialog_message)

        // The listener is told before the dialog dismisses itself, and the same order holds for
        // the negative button.
        builder.setPositiveButton(R.string.download_confirmation_dialog_button_yes) { _, _ ->
            clickListener?.onPositiveButtonClicked()

            dismiss()
        }

        builder.setNegativeButton(R.string.download_confirmation_dialog_button_cancel) { _, _ ->
            clickListener?.onNegativeButtonClicked()

            dismiss()
        }

        return builder.create()
    }
}
