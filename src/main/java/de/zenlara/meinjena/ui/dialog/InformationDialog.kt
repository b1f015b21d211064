package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zenlara.meinjena.R

/**
 * A dialog with a title, a message and an 'Ok' button.
 */
open class InformationDialog : DialogFragment() {

    var title: String? = null
    var message: String? = null

    /**
     * title and message come back from the saved state, so a dialog recreated after a
     * configuration change keeps its texts. They are not passed as fragment arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString(KEY_TITLE)
            message = it.getString(KEY_MESSAGE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_MESSAGE, message)
    }

    /**
     * The positive button's listener is empty because the AlertDialog closes itself on any button
     * press.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
            .create()
    }

    private companion object {
        const val KEY_TITLE = "information_dialog_title"
        const val KEY_MESSAGE = "information_dialog_message"
    }
}
