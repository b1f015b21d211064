/*
 * Builds the app's storage paths under one root directory and creates missing directories on the
 * way. getAppDataRootPath picks the root once, preferring the app's external files directory when
 * external storage is mounted and falling back to internal files, and caches it in a static field;
 * every directory getter builds on that root. The layout is fixed: database, calendar and
 * documents directly under the root, a database directory under each locale directory, and named
 * subdirectories under documents. A failed mkdirs is only logged, so callers get the File even if
 * it does not exist.
 */
package de.zenlara.meinjena.util;

import android.content.Context;
import android.os.Environment;

import de.zenlara.meinjena.logging.TDLog;

import java.io.File;

public class FilePathHelper {

    // ********
    // Subdirectories for App Data storage
    // ********

    public static String SUBDIRECTORY_DATABASE = "database";

    public static String SUBDIRECTORY_ICS_CALENDAR = "calendar";

    public static String SUBDIRECTORY_DOCUMENTS = "documents";

    public static String SUBDIRECTORY_DOCUMENTS_IMAGES = "images";

    public static String SUBDIRECTORY_DOCUMENTS_SHOP_IMAGES = "shopImages";

    public static String SUBDIRECTORY_DOCUMENTS_PRODUCT_IMAGES = "productImages";


    // ********
    // AppData root directory
    // ********

    private static File appDataRootPath = null;

    /**
     * A null context returns null without touching the cache. The chosen root is kept for the rest
     * of the process, so later changes in storage state do not move it.
     */
    public static File getAppDataRootPath(Context context) {
        if (context == null) {
            TDLog.e("Context is null");
            return null;
        }

        // check if static variable already has a correctly set app data root path
        if (appDataRootPath == null) {
            // appDataRootPath has not been set so far
            // -> determine it on first call of this method

            // We try to save the app data in the external memory of the device.
            // If there is no external memory available we save the app data in the internal memory.
            File externalStorage = null;
            String externalStorageState = Environment.getExternalStorageState();
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                externalStorage = context.getExternalFilesDir(null);
            }

            // Reached when storage is not mounted or getExternalFilesDir returned null.
            if (externalStorage == null) {
                // no external storage found => using internal storage
                externalStorage = context.getFilesDir();
            }

            if (!externalStorage.exists()) {
                if (!externalStorage.mkdirs()) {
                    TDLog.e("Could not create dirs");
                }
            }

            // Cached even when mkdirs failed, so a missing root is not retried on later calls.
            appDataRootPath = externalStorage;
        }


        return appDataRootPath;
    }

    // ********
    // Determine some specific paths
    // ********

    public static String getRelativeDatabaseFilePath(String directoryName, String fileName) {
        // For example ("de", "app.db") gives "de/database/app.db"; the path is relative and
        // nothing is created.
        return directoryName + "/" + SUBDIRECTORY_DATABASE + "/" + fileName;
    }

    public static String getRelativeAppDataFilePath(String directoryName, String fileName) {
        return directoryName + "/" + fileName;
    }

    public static File getDatabaseDirectory(Context context) {
        File databaseDir = getAppDataRootPath(context);
        // Concatenating the File with a string uses its path text, so the result is root/database.
        File databaseSubDir = new File(databaseDir + "/" + SUBDIRECTORY_DATABASE);
        if( !databaseSubDir.exists()) {
            if( !databaseSubDir.mkdirs() ) {
                TDLog.e("Could not create dirs");
            }
        }
        return databaseSubDir;
    }

    public static File getIcsCalendarDirectory(Context context) {
        File appDataDirectory = getAppDataRootPath(context);
        File icsSubDir = new File(appDataDirectory + "/" + SUBDIRECTORY_ICS_CALENDAR);
        if (!icsSubDir.exists()) {
            if (!icsSubDir.mkdirs()) {
                TDLog.e("Could not create dirs");
            }
        }
        return icsSubDir;
    }

    /**
     * Gives root/<localeString>, one directory per locale; a null locale throws RuntimeException
     * before any directory is touched.
     */
    public static File getLocalizedAppDataRootDirectory(Context context, String localeString) {
        if (localeString == null) {
            throw new RuntimeException("Shall not localized directory when locale is null");
        }

        File appDataRootDir = getAppDataRootPath(context);
        File appDataLocalizedDir = new File(appDataRootDir + "/" + localeString);
        if (!appDataLocalizedDir.exists()) {
            if (!appDataLocalizedDir.mkdirs()) {
                TDLog.e("Could not create dirs");
            }
        }
        if (localeString == null) {
            TDLog.i("locale is null");
        }

        return appDataLocalizedDir;
    }

    /**
     * Same database name as the one-argument overload but below the locale directory, for example
     * root/de/database, so each locale keeps its own database files.
     */
    public static File getDatabaseDirectory(Context context, String locale) {
        File localizedAppDataRootDir = getLocalizedAppDataRootDirectory(context, locale);
        File databaseSubDir = new File(localizedAppDataRootDir + "/" + SUBDIRECTORY_DATABASE);
        if (!databaseSubDir.exists()) {
            if (!databaseSubDir.mkdirs()) {
                TDLog.e("Could not create dirs");
            }
        }
        return databaseSubDir;
    }

    public static File getDocumentsDirectory(Context context) {
        File appDataDirectory = getAppDataRootPath(context);
        File documentSubDir = new File(appDataDirectory + "/" + SUBDIRECTORY_DOCUMENTS);
        if (!documentSubDir.exists()) {
            if (!documentSubDir.mkdirs()) {
                TDLog.e("Could not create dirs");
            }
        }
        return documentSubDir;
    }

    /**
     * Creates documents first through getDocumentsDirectory, then the named subdirectory inside
     * it.
     */
    private static File getDocumentsSubdirectory(Context context, String subdirectory) {
        File appDataDirectory = getDocumentsDirectory(context);
        File subDir = new File(appDataDirectory + "/" + subdirectory);
        if (!subDir.exists()) {
            if (!subDir.mkdirs()) {
                TDLog.e("Could not create subdirectory " + subdirectory);
            }
        }
        return subDir;
    }

    /**
     * The subdirectory exists, or its failed creation was logged, once this returns; the file
     * itself is not created.
     */
    public static File getAbsoluteDocumentsFile(Context context, String subdirectory, String filename) {
        File subDirectory = getDocumentsSubdirectory(context, subdirectory);
        File file = new File(subDirectory, filename);
        return file;
    }

    public static String getAbsoluteDocumentsFilePath(Context context, String subdirectory, String filename) {
        // only builds the path, the subdirectory is not created here
        File subDirectory = new File(getDocumentsDirectory(context) + "/" + subdirectory);
        File file = new File(subDirectory, filename);
        return file.getAbsolutePath();
    }
}
