/*
 * Contract for models that describe their own download; DownloadInformation reads the subdirectory
 * and file name through it.
 */
package de.zenlara.meinjena.model.middleware;

import de.zenlara.meinjena.model.internal.DownloadInformation;

public interface IHasDownloadsModel {

    String getDownloadIdPrefix();

    DownloadInformation getDownloadInformation();

    String getRelativeSubdirectory();

    String getDownloadFileName();
}
