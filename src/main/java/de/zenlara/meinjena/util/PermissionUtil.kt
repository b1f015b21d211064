/*
 * Decides, per permission, whether to show the system prompt, handle an earlier denial, treat the
 * permission as permanently refused, or proceed because it is granted, and reports that through
 * PermissionAskListener. The check runs before a request (checkPermission) and again after the
 * system answers (checkPermissionOnRequestPermissionsResult). The rationale flag is false both
 * before any request and after a permanent refusal. A stored per-permission flag tells those two
 * cases apart: it defaults to true and is cleared the first time a prompt is started.
 */
package de.zenlara.meinjena.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager

object PermissionUtil {

    /**
     * Stored keys are this prefix followed by the full permission name, so each permission has its
     * own first-time flag.
     */
    const val PREFERENCES_FIRST_TIME_ASKING_FOR_PERMISSION_PREFIX = "PREFERENCES_FIRST_TIME_ASKING_FOR_PERMISSION_PREFIX___"

    private fun shouldAskForPermission(context: Context, permission: String): Boolean {
        // Below Android 6 runtime permissions do not exist, so the answer is no and callers treat
        // the permission as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isPermissionGranted(context: Context?, permission: String): Boolean {
        if (context == null) {
            TDLog.e("Context is null, can not check if permission is granted, returning false")
            return false
        }
        return !shouldAskForPermission(context, permission)
    }

    /**
     * Checks whether the permission should be asked for and reports the outcome to the listener
     */
    @JvmStatic
    fun checkPermission(activity: Activity?, permission: String, listener: PermissionAskListener) {
        if (activity == null) {
            TDLog.e("Activity is null, can not request permission")
            return
        }

        // Traced: on a first request the rationale is false and the flag true, so the flag is
        // cleared and onShouldAskForPermission fires. Once refused with a rationale available,
        // onPermissionDenied fires. After a permanent refusal the flag is already false, so
        // onPermissionDisabled fires.
        if (shouldAskForPermission(activity, permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onPermissionDenied()
            } else {
                val isAskingFirstTimeForPermission = isAskingFirstTimeForPermission(activity, permission, true)
                if (isAskingFirstTimeForPermission) {
                    // Cleared before the listener runs, so even if the prompt is dismissed, the
                    // next call no longer counts as a first request.
                    setIsAskingFirstTimeForPermission(activity, permission, false)
                    listener.onShouldAskForPermission()
                } else {
                    listener.onPermissionDisabled()
                }
            }
        } else {
            listener.onPermissionGranted()
        }
    }

    /**
     * Checks whether the permission should be asked for and reports the outcome to the listener
     */
    @JvmStatic
    fun checkPermission(fragment: Fragment?, permission: String, listener: PermissionAskListener) {
        if (fragment == null) {
            TDLog.e("Fragment is null, can not request permission")
            return
        }

        val context = fragment.requireContext()
        if (shouldAskForPermission(context, permission)) {
            // The rationale check needs an activity, so requireActivity throws if the fragment is
            // detached, as requireContext does above.
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)) {
                listener.onPermissionDenied()
            } else {
                val isAskingFirstTimeForPermission = isAskingFirstTimeForPermission(context, permission, true)
                if (isAskingFirstTimeForPermission) {
                    setIsAskingFirstTimeForPermission(context, permission, false)
                    listener.onShouldAskForPermission()
                } else {
                    listener.onPermissionDisabled()
                }
            }
        } else {
            listener.onPermissionGranted()
        }
    }

    @JvmStatic
    fun checkPermissionOnRequestPermissionsResult(activity: Activity?, permission: String?, listener: PermissionAskListener?) {
        if (activity == null) {
            TDLog.e("Activity is null, can not request permission")
            return
        }

        if (permission == null) {
            TDLog.e("Permission is null, can not request permission")
            return
        }

        if (listener == null) {
            TDLog.e("PermissionAskListener is null, can not request permission")
            return
        }

        // After the system has answered, no grant together with no rationale means the user chose
        // not to be asked again. So the flag is cleared and the permission is reported as
        // disabled.
        if (shouldAskForPermission(activity, permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onPermissionDenied()
            } else {
                setIsAskingFirstTimeForPermission(activity, permission, false)
                listener.onPermissionDisabled()
            }
        } else {
            listener.onPermissionGranted()
        }
    }

    @JvmStatic
    fun checkPermissionOnRequestPermissionsResult(fragment: Fragment?, permission: String, listener: PermissionAskListener) {
        if (fragment == null) {
            TDLog.e("Activity is null, can not request permission")
            return
        }

        val context = fragment.requireContext()
        if (shouldAskForPermission(context, permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)) {
                listener.onPermissionDenied()
            } else {
                setIsAskingFirstTimeForPermission(context, permission, false)
                listener.onPermissionDisabled()
            }
        } else {
            listener.onPermissionGranted()
        }
    }

    private fun isAskingFirstTimeForPermission(context: Context, permission: String, defaultValue: Boolean): Boolean {
        // Unset keys return defaultValue, which callers pass as true, so a permission never stored
        // counts as a first request.
        return UserDataManager.getInstance(context).getBoolean(PREFERENCES_FIRST_TIME_ASKING_FOR_PERMISSION_PREFIX + permission, defaultValue)
    }

    private fun setIsAskingFirstTimeForPermission(context: Context, permission: String, askingFirstTimeForPermission: Boolean) {
        UserDataManager.getInstance(context).saveBoolean(PREFERENCES_FIRST_TIME_ASKING_FOR_PERMISSION_PREFIX + permission, askingFirstTimeForPermission)
    }

    /**
     * Each check with a non-null target invokes exactly one of these callbacks, synchronously.
     */
    interface PermissionAskListener {
        fun onShouldAskForPermission()
        fun onPermissionDenied()
        fun onPermissionGranted()
        fun onPermissionDisabled()
    }
}
