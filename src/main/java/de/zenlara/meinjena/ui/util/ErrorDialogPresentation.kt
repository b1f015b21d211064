/*
 * Shows error dialogs for an activity, allowing only one at a time. errorDialog holds the open
 * dialog. The callback given to ErrorUtil clears it and then calls a hook, which implementers may
 * override and which does nothing by default.
 */
package de.zenlara.meinjena.ui.util

import android.app.Activity
import android.app.Dialog

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.util.ErrorUtil

interface ErrorDialogPresentation : ErrorPresentation {

    var errorDialog: Dialog?

    fun didDismissErrorDialog() {

    }

    fun didDismissErrorDialogForError(error: Error) {
    }

    override fun presentError(error: Error?, activity: Activity) {
        // shouldDisplayError comes from ErrorPresentation and can turn off all dialogs.
        if (!shouldDisplayError) return
        if (errorDialog != null) {
            TDLog.e("Don't present error dialog as there is already an error dialog presented")
            return
        }
        // A null error shows nothing, and this is checked only after the open-dialog check.
        error ?: return
        errorDialog = ErrorUtil.presentErrorDialog(activity, error) {
            // Clearing the reference here is what lets the next error be shown.
            errorDialog = null
            didDismissErrorDialogForError(error)
        }
    }

    override fun presentError(title: String?, message: String?, activity: Activity) {
        if (!shouldDisplayError) return
        if (errorDialog != null) {
            TDLog.e("Don't present error dialog as there is already an error dialog presented")
            return
        }
        errorDialog = ErrorUtil.presentErrorDialog(activity, title, message) {
            errorDialog = null
            didDismissErrorDialog()
        }
    }

}
