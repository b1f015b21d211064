package de.zenlara.meinjena.ui.activity

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import de.zenlara.meinjena.R

/**
 * A DialogFragment to show a Dialog on an own Fragment.
 */

class ReservationDialog : DialogFragment() {

    /**
     * Callback for the positive Button of the Dialog.
     */
    interface PositiveButtonClickCallback {
        /**
         * Will be called when someone clicks on the positive button of the Dialog.
         */
        fun onPositiveButtonClicked()
    }

    /**
     * Holds the PositiveButtonClickCallback.
     */
    var positiveButtonClickCallback: PositiveButtonClickCallback? = null

    /**
     * Overridden method from DialogFragment to return the Dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(R.string.block_reservation_dialog_title)
        builder.setMessage(R.string.block_reservation_dialog_text)
        builder.setPositiveButton(R.string.block_reservation_dialog_button_ok) { _, _ ->
            positiveButtonClickCallback?.onPositiveButtonClicked()
            dismiss()
        }
        builder.setNegativeButton(R.string.block_reservation_dialog_button_cancel) { _, _ ->
            dismiss()
        }

        return builder.create()
    }
}
