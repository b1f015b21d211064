/*
 * Bundles what one download needs into a single value built from an IHasDownloadsModel: the id,
 * source URL, timestamp, target subdirectory and file name. The constructor copies the
 * subdirectory and file name from the model at that moment, so later changes on the model are not
 * reflected here. Only the user-trigger flag and the uid can change after construction.
 */
package de.zenlara.meinjena.model.internal;

import de.zenlara.meinjena.model.middleware.IHasDownloadsModel;

import java.util.Date;

public class DownloadInformation {

    private String downloadId;

    private String downloadUrl;

    private Date updatedAt;

    private String relativeSubdirectory;

    private String filename;

    private boolean downloadTriggeredByUser;

    // uid string, must be a foreign key to the parent holding the file/image
    private String uid;

    /**
     * Calls getRelativeSubdirectory and getDownloadFileName on hasDownloads once, so it must not
     * be null. The user-trigger flag always starts false and has to be set afterwards when needed.
     */
    public DownloadInformation(String downloadId, String downloadUrl, Date updatedAt, IHasDownloadsModel hasDownloads, String uid) {
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.updatedAt = updatedAt;
        relativeSubdirectory = hasDownloads.getRelativeSubdirectory();
        filename = hasDownloads.getDownloadFileName();
        downloadTriggeredByUser = false;
        this.uid = uid;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getFilename() {
        return filename;
    }

    public String getRelativeSubdirectory() {
        return relativeSubdirectory;
    }

    public boolean isDownloadTriggeredByUser() {
        return downloadTriggeredByUser;
    }

    public void setDownloadTriggeredByUser(boolean downloadTriggeredByUser) {
        this.downloadTriggeredByUser = downloadTriggeredByUser;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
