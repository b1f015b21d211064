package de.zenlara.meinjena.util

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog

object ErrorUtil {

    /**
     * Presents a error dialog with a single 'Ok' button.
     *
     * @param activity                The activity context
     * @param error                   The corresponding error
     * @param onErrorDialogDismissed  The callback when the dialog gets dismissed (optional)
     * @return                        A strong reference to the alert dialog
     */
    fun presentErrorDialog(activity: Activity,
                           error: Error?,
                           onErrorDialogDismissed: ((Error?) -> Unit)? = null): AlertDialog {
        var errorTitle: String
        var errorMessage: String?


        errorMessage = error?.message
        TDLog.e("received Request with errorMessage $errorMessage")
        errorTitle = activity.getString(R.string.error_simple_title)


        if (error?.code == Error.Code.BadInternetConnectionError ||
                error?.code ?: null == Error.Code.NoInternetConnectionError) {
            errorTitle = activity.getString(R.string.internet_connection_lost_dialog_title)
            errorMessage = activity.getString(R.string.internet_connection_lost_dialog_message)
        }

        return presentErrorDialog(activity, errorTitle, errorMessage) {
            onErrorDialogDismissed?.invoke(error)
        }
    }

    /**
     * Presents a error dialog with a single 'Ok' button.
     *
     * @param activity                The activity context
     * @param errorTitle              The title of the dialog
     * @param errorMessage            The message of the dialog
     * @param onErrorDialogDismissed  The callback when the dialog gets dismissed (optional)
     * @return                        A strong reference to the alert dialog
     */
    fun presentErrorDialog(activity: Activity,
                           errorTitle: String?,
                           errorMessage: String?,
                           onErrorDialogDismissed: (() -> Unit)? = null): AlertDialog {

        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle(errorTitle)
        alertDialog.setMessage(errorMessage)
        alertDialog.setPositiveButton(activity.getString(R.string.dialog_ok)) { _, _ ->

        }
        return alertDialog.create().apply {
            setOnDismissListener {
                onErrorDialogDismissed?.invoke()
            }
            show()
        }
    }
}
