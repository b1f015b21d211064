package de.zenlara.meinjena.util.downloading;

import android.content.Context;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.internal.DownloadInformation;
import de.zenlara.meinjena.util.FilePathHelper;

import java.io.File;

/**
 * Handler for downloading and temporary saving of files (such as images).
 */
public class DownloadHelper {

    public static final String TEMP_FILE_PREFIX = "tdstemp";

    /**
     * Creates a temporary File for a given DownloadInformation in the MeinJena documents folder.
     * @param context The current Context
     * @param downloadInformation The DownloadInformation
     * @return a temporary java File object
     */
    public static File getTemporaryFileForDownloadInformation(Context context, DownloadInformation downloadInformation) {
        return FilePathHelper.getAbsoluteDocumentsFile(context, downloadInformation.getRelativeSubdirectory(), TEMP_FILE_PREFIX + downloadInformation.getFilename());
    }

    public static void createImageFoldersIfNeeded(Context context) {
        // create documents folder
        File documentFolder = FilePathHelper.getDocumentsDirectory(context);
        if (!documentFolder.isDirectory()) {
            documentFolder.mkdir();
        }
    }

    public static File renameTemporaryFile(File temporaryFile) {
        // check if file has prefix
        String filename = temporaryFile.getName();
        if (!filename.contains(TEMP_FILE_PREFIX)) {
            return temporaryFile;
        }
        // remove prefix
        String replacedFilename = filename.replaceAll(TEMP_FILE_PREFIX, "");
        TDLog.i("Renaming File " + filename + " to " + replacedFilename);

        File newFile = new File(temporaryFile.getParentFile(), replacedFilename); // create new handler for later reference
        temporaryFile.renameTo(newFile); // rename file, do neccessary i/o operations

        return newFile; // return new File
    }
}
