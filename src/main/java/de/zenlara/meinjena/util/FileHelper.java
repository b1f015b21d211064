package de.zenlara.meinjena.util;

import de.zenlara.meinjena.logging.TDLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileHelper {

    private enum SortOrder {
        CHRONOLOGICAL,
        REVERSE_CHRONOLOGICAL
    };

    public static void getAllFilesInDirectory(File dir, Collection<File> filesDir) {
        File[] files = dir.listFiles();

        for (File file : files) {
            if (file.isFile()) {
                filesDir.add(file);
            } else if (file.isDirectory()) {
                getAllFilesInDirectory(file, filesDir);
            }
        }
    }

    /**
     * Removes all files in the collection filesOnDisk that are not a part of the collection filesToKeep
     *
     * @param filesOnDisk Collection of files that are or at least should be stored on the disk.
     * @param filesToKeep Collection of files that have to stay on disk.
     * @return Number of removed files.
     */
    public static int removeFiles(Collection<File> filesOnDisk, Collection<File> filesToKeep) {
        if (filesOnDisk == null) {
            TDLog.e("filesOnDisk is null");
            return 0;
        }

        if (filesToKeep == null) {
            TDLog.e("filesToKeep is null");
            return 0;
        }

        int filesRemoved = 0;

        for (File fileToRemove : filesOnDisk) {
            if (filesToKeep.contains(fileToRemove) == false) {
                // the file is not part of the collection filesToKeep
                // => we can delete it
                boolean removedFileSuccessfully = remove(fileToRemove);
                if (removedFileSuccessfully == false) {
                    TDLog.e("Couldn't remove file " + fileToRemove);
                } else {
                    // We successfully delete a file -> increase counter
                    filesRemoved++;
                }
            }
        }

        return filesRemoved;
    }

    /**
     * Remove a file or directory from disk.
     *
     * File.delete() cannot remove non-empty directories,
     * so the contents of a directory are removed recursively first.
     *
     * @param file File to be removed
     * @return true if removing was successful, false if not
     */
    public static boolean remove(File file) {
        if (file == null) {
            return false;
        }

        if (file.isFile()) {
            boolean result = file.delete();
            return result;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File fileInsideDirectory : files) {
                    boolean result = remove(fileInsideDirectory);
                    if (result == false) {
                        return false;
                    }
                }
            }
            return file.delete();
        } else {
            return false;
        }
    }


    public static List<File> getSubDirectoriesOfDirectory(File parentDirectory) {
        List<File> foundSubDirectories = new ArrayList<>();
        if(parentDirectory == null || parentDirectory.isDirectory() == false) {
            return foundSubDirectories;
        }

        File[] filesInsideDirectories = parentDirectory.listFiles();
        for (File file : filesInsideDirectories) {
            if (file.isDirectory()) {
                foundSubDirectories.add(file);
            }
        }

        return foundSubDirectories;
    }


    public static List<File> sortFilesByLastModifiedDateInChronologicalOrder(List<File> files) {
        return sortFilesByLastModifiedDate(files, SortOrder.CHRONOLOGICAL);
    }

    public static List<File> sortFilesByLastModifiedDateInReverseChronologicalOrder(List<File> files) {
        return sortFilesByLastModifiedDate(files, SortOrder.REVERSE_CHRONOLOGICAL);
    }


    private static List<File> sortFilesByLastModifiedDate(List<File> files, final SortOrder order) {
        final int smallerValue;
        final int greaterValue;

        if (order == SortOrder.CHRONOLOGICAL) {
            smallerValue = -1;
            greaterValue = 1;
        } else if (order == SortOrder.REVERSE_CHRONOLOGICAL) {
            smallerValue = 1;
            greaterValue = -1;
        } else {
            smallerValue = -1;
            greaterValue = 1;
        }

        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File fileA, File fileB) {
                long lastModifiedA = fileA.lastModified();
                long lastModifiedB = fileB.lastModified();
                if (lastModifiedA == lastModifiedB) {
                    return 0;
                } else if (lastModifiedA < lastModifiedB) {
                    return smallerValue;
                } else {
                    return greaterValue;
                }
            }
        });

        return files;
    }

}
