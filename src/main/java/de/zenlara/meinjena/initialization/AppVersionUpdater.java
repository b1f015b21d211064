/*
 * Runs a one-time cleanup at startup by comparing the installed version name with the one
 * UserDataManager holds under the last-started key. When both checks pass, it removes the database
 * directories of every supported locale, two update timestamps and the documents directory, each
 * directory through the recursive deleteDirectory helper. Both branches then save the current
 * version name, so the cleanup cannot repeat on the next start.
 */
package de.zenlara.meinjena.initialization;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.util.FilePathHelper;
import de.zenlara.meinjena.util.LocaleHelper;

import java.io.File;

/**
 * Deletes old database data and documents once, when the app is started with version name 1.3.0
 * for the first time. The version name (not the version code) is used as identifier.
 */
public class AppVersionUpdater {
    private static final String VERSION_NAME_FOR_DELETION_OF_OLD_DATA = "1.3.0";

    public static void deleteAssetsIfNeeded(Context context) {
        String currentVersionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionName = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        // The default comes back when nothing was saved under the key, and the same literal is
        // compared a few lines below, so both copies must stay identical.
        String lastStartedVersionName = UserDataManager.getInstance(context).getString(
                "USER_DATA_KEY_LAST_STARTED_APP_VERSION_NAME",
                "never started or below 1.3.0");

        boolean versionNameForDeletionMatch = currentVersionName.equals(VERSION_NAME_FOR_DELETION_OF_OLD_DATA);
        boolean neverStartedOrBelow130 = lastStartedVersionName.equals("never started or below 1.3.0");

        // Example: the first start of 1.3.0 with no saved name deletes; the next start of 1.3.0
        // finds 1.3.0 saved and skips.
        if (versionNameForDeletionMatch && neverStartedOrBelow130) {
            // delete old database files
            for (String localeIdentifier : LocaleHelper.getInstance().getSupportedLocales()) {
                // Each supported locale has its own database directory, so the loop clears them
                // one at a time; a directory that does not exist is only logged.
                File databaseDirectory = FilePathHelper.getDatabaseDirectory(context, localeIdentifier);
                if (databaseDirectory.exists()) {
                    boolean deleteSuccess = deleteDirectory(databaseDirectory);
                    TDLog.i("Trying to delete database directory for language " + localeIdentifier + ". Success: " + deleteSuccess);
                }
                else {
                    TDLog.i("No need to delete database directory for language " + localeIdentifier + ".");
                }
            }

            // drop last update timestamps
            UserDataManager.getInstance(context).remove("lastUpdateTimestamp");
            UserDataManager.getInstance(context).remove("lastUpdateTimestampForPurchaseSync");

            // delete old cached and downloaded documents
            File documentsDirectory = FilePathHelper.getDocumentsDirectory(context);
            if (documentsDirectory.exists()) {
                TDLog.i("documentsDirectory " + documentsDirectory.getAbsolutePath());
                boolean deleteSuccess = deleteDirectory(documentsDirectory);
                TDLog.i("Trying to delete documents directory. Success: " + deleteSuccess);
            }
            else {
                TDLog.i("No need to delete documents directory.");
            }

            // write new last started app version
            updateLastUsedVersion(context, currentVersionName);
        }
        else {
            TDLog.i("No deletion of database or documents neccessary, current app version: " + currentVersionName + ", last started app version: " + lastStartedVersionName);
            // Saving here as well means any later start of 1.3.0 finds a real version name rather
            // than the default, and so never deletes.
            updateLastUsedVersion(context, currentVersionName);
        }
    }

    private static void updateLastUsedVersion(Context context, String versionName) {
        UserDataManager.getInstance(context).saveString("USER_DATA_KEY_LAST_STARTED_APP_VERSION_NAME", versionName);
    }

    /**
     * Deletes depth-first, removing every child before its parent, since File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false, leaving
     * the rest in place; a plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(directory, children[i]));

                if (!success) {
                    return false;
                }
            }
        }

        return directory.delete();
    }
}
