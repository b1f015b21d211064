package de.zenlara.meinjena.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import de.zenlara.meinjena.logging.TDLog;

/**
 * Information about the app and the device, e.g. for the api headers.
 */
public class AppHelper {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            TDLog.e("Could not read package info: " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the version to show the user, e.g. "2.4.1 (123)"
     */
    public static String getAppVersion(Context context) {
        return getBundleVersion(context) + " (" + getBuildVersion(context) + ")";
    }

    /**
     * @return the version name of the app
     */
    public static String getBundleVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    /**
     * @return the version code (build number) of the app
     */
    public static String getBuildVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
