/*
 * Shows the privacy dialog from a custom layout with read, accept and decline buttons, and passes
 * each click to a listener supplied by the caller. Callers configure it with chained setters that
 * return the same instance before showing it. onViewCreated then wires each button to its matching
 * listener field.
 */
package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import de.zenlara.meinjena.R

class PrivacyDialog : DialogFragment() {
    /**
     * Each listener stays null until its setter is called, and clicking a button that has no
     * listener does nothing.
     */
    private var onAcceptClickedListener: DialogButtonClickedListener? = null
    private var onDeclineClickedListener: DialogButtonClickedListener? = null
    private var onReadClickedListener: DialogButtonClickedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<View>(R.id.dialog_button_read)?.setOnClickListener {
            // The listener receives this dialog, so it can act on it, for example by dismissing
            // it.
            onReadClickedListener?.onClick(this)
        }

        this.view?.findViewById<View>(R.id.dialog_button_accept)?.setOnClickListener {
            onAcceptClickedListener?.onClick(this)
        }

        this.view?.findViewById<View>(R.id.dialog_button_decline)?.setOnClickListener {
            onDeclineClickedListener?.onClick(this)
        }
    }

    fun setOnAcceptClickedListener(listener: DialogButtonClickedListener): PrivacyDialog {
        onAcceptClickedListener = listener

        return this
    }

    fun setOnDeclineClickedListener(listener: DialogButtonClickedListener): PrivacyDialog {
        onDeclineClickedListener = listener

        return this
    }

    fun setOnReadClickedListener(listener: DialogButtonClickedListener): PrivacyDialog {
        onReadClickedListener = listener

        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The no-title feature must be requested before the dialog's content is set, so it is
            // done here on the newly created dialog.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    fun setDialogCancelable(cancelable: Boolean): PrivacyDialog {
        // Sets DialogFragment's isCancelable, which controls whether back presses and outside
        // touches close the dialog.
        isCancelable = cancelable
        return this
    }

    interface DialogButtonClickedListener {
        fun onClick(privacyDialog: PrivacyDialog)
    }

    companion object {
        fun newInstance() = PrivacyDialog()
    }
}
