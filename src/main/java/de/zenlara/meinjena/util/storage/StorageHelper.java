package de.zenlara.meinjena.util.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.IHasDownloadsModel;
import de.zenlara.meinjena.util.FilePathHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static Helper class for managing files on the device's local storage.
 */
public class StorageHelper {

    /**
     * tries to optain the file determined by model's downloadFileName over the {@link FilePathHelper}
     * @param context Current Context
     * @param model The IHasDownloadsModel instance
     * @return The file path on the device
     */
    public static Uri getFilePathForDownloadsModel(Context context, IHasDownloadsModel model, String pThumbnail) {
        String filename = model.getDownloadFileName();

        String filePath = FilePathHelper.getAbsoluteDocumentsFilePath(context, model.getRelativeSubdirectory(), filename);


        File file = new File(filePath);
        if (!file.exists()) {
            // file does not exist, try to find in assets
            AssetManager am = context.getResources().getAssets();
            String assetPath = FilePathHelper.SUBDIRECTORY_DOCUMENTS + "/" + model.getRelativeSubdirectory() + "/" + filename;

            InputStream is = null;
            try {
                is = am.open(assetPath);
            }
            catch (Exception e) {
                e.printStackTrace();
                TDLog.i("Couldn't find " + assetPath + " in assets dir.");
                assetPath = null;
            }
            finally {
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            if (assetPath != null) {
                return Uri.parse("file:///android_asset/" + assetPath);
            }
            else {
                return null;
            }
        }
        else
            return Uri.fromFile(file);
    }


}
