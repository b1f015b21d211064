/*
 * Asks for the notification-posting runtime permission on Android 13 and later, from either an
 * activity or a fragment. Both overloads return early when the system is older or the permission
 * is already granted. Otherwise they hand the decision to PermissionUtil.checkPermission, whose
 * listener either starts the system prompt or shows the disabled-permission dialog. The prompt's
 * answer arrives tagged with requestCode, which the caller's result handler must match.
 */
package de.zenlara.meinjena.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.zenlara.meinjena.ui.util.DialogHelper

object NotificationPermissionUtil {

    private val permission = Manifest.permission.POST_NOTIFICATIONS
    /**
     * The request code is the enum constant's position, so reordering that enum changes the value
     * that result handlers compare against.
     */
    val requestCode = MeinJenaDefines.RequestCode.NOTIFICATION_PERMISSION.ordinal

    private fun shouldAskForPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true whenever the permission is still missing on Android 13+, whether the prompt or
     * the disabled dialog was chosen.
     */
    @JvmStatic
    fun requestPermissionIfNeeded(activity: FragmentActivity): Boolean {
        if (!shouldAskForPermission(activity)) {
            return false
        }

        PermissionUtil.checkPermission(activity, permission, object : PermissionUtil.PermissionAskListener {
            override fun onShouldAskForPermission() {
                activity.requestPermissions(arrayOf(permission), requestCode)
            }

            override fun onPermissionDenied() {
                activity.requestPermissions(arrayOf(permission), requestCode)
            }

            // Left empty because the early return above already covers a granted permission.
            override fun onPermissionGranted() {}

            override fun onPermissionDisabled() {
                DialogHelper.showPermissionDisabledDialog(activity)
            }
        })
        return true
    }

    @JvmStatic
    fun requestPermissionIfNeeded(fragment: Fragment): Boolean {
        val context = fragment.requireContext()
        if (!shouldAskForPermission(context)) {
            return false
        }

        PermissionUtil.checkPermission(fragment, permission, object : PermissionUtil.PermissionAskListener {
            override fun onShouldAskForPermission() {
                // Requesting through the fragment sends the answer to the fragment's own result
                // callback rather than the activity's.
                fragment.requestPermissions(arrayOf(permission), requestCode)
            }

            override fun onPermissionDenied() {
                fragment.requestPermissions(arrayOf(permission), requestCode)
            }

            override fun onPermissionGranted() {}

            override fun onPermissionDisabled() {
                DialogHelper.showPermissionDisabledDialog(fragment.requireActivity())
            }
        })
        return true
    }
}
