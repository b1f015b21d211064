/*
 * Shows the app's dialogs only while the given activity can still take them, and a null or
 * finishing activity ends each call without a dialog. The information, no-connection, login and
 * validation dialogs all pass through showInformationDialog, which uses a DialogFragment on
 * fragment activities. The GPS and permission dialogs build a plain AlertDialog whose positive
 * button opens a system settings screen.
 */
package de.zenlara.meinjena.ui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.dialog.InformationDialog

/**
 * The app's standard dialogs
 */
object DialogHelper {

    /**
     * a dialog with title, message and an 'Ok' button
     */
    @JvmStatic
    fun showInformationDialog(activity: Activity?, title: String?, message: String?) {
        // Logs the skipped dialog by its title, so a message that never appeared can still be
        // traced.
        if (activity == null || activity.isFinishing) {
            TDLog.i("no activity to show the dialog '$title'")
            return
        }
        if (activity is FragmentActivity) {
            // Showing a DialogFragment after the state was saved would throw, so the dialog is
            // dropped here without a log.
            if (activity.supportFragmentManager.isStateSaved) return
            val dialog = InformationDialog()
            dialog.title = title
            dialog.message = message
            dialog.show(activity.supportFragmentManager, null)
        } else {
            // Activities without a fragment manager get an AlertDialog instead. Its Ok button has
            // no listener and only closes the dialog.
            AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null).show()
        }
    }

    @JvmStatic
    fun showNoInternetConnectionDialog(activity: Activity?) {
        // Returns before getString, which needs a non-null activity.
        activity ?: return
        showInformationDialog(activity, activity.getString(R.string.internet_connection_lost_dialog_title),
            activity.getString(R.string.internet_connection_lost_dialog_message))
    }

    @JvmStatic
    fun showMjLoginSuccessfulDialog(activity: AppCompatActivity?) {
        activity ?: return
        showInformationDialog(activity, activity.getString(R.string.dialog_login_successful_title),
            activity.getString(R.string.dialog_login_successful_message))
    }

    /**
     * lists the messages of the validation [errors] under [title]
     */
    @JvmStatic
    fun showValidationDialog(activity: AppCompatActivity?, title: String?, errors: ArrayList<Error>) {
        // Errors without a message are skipped and the rest go one per line, so messages "A" and
        // "B" give A, a newline, then B. An empty list gives an empty message.
        showInformationDialog(activity, title, errors.mapNotNull { it.message }.joinToString("\n"))
    }

    /**
     * location services are off: offers the system's location settings
     */
    @JvmStatic
    fun showGPSDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_gps_title)
            .setMessage(R.string.dialog_gps_message)
            .setPositiveButton(R.string.dialog_gps_settings) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * a permission was denied for good: offers the app's system settings
     */
    @JvmStatic
    fun showPermissionDisabledDialog(activity: Activity?): AlertDialog? {
        // Returns the dialog so the caller can dismiss it, or null when none was shown.
        if (activity == null || activity.isFinishing) return null
        return AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_permission_disabled_title)
            .setMessage(R.string.dialog_permission_disabled_message)
            .setPositiveButton(R.string.dialog_gps_settings) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null))
                // The package URI makes the settings screen open the details of this app. The
                // button reuses the GPS dialog's settings label.
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }
}
