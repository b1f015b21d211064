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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
            .create()
    }
}
