/*
 * Keeps one ORMLite row per downloaded file, keyed by a caller-supplied string id, and records
 * whether the download happened, when it happened and under which file name. The getters and
 * setters only read and write the fields. Reading and writing the rows is left to whatever ORMLite
 * DAO uses these annotations.
 */
package de.zenlara.meinjena.model.internal;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.AbstractBaseModel;

import java.util.Date;

@DatabaseTable(tableName = "DownloadAsset")
public class DownloadAsset extends AbstractBaseModel {

    /**
     * Primary key with id = true rather than a generated id, so ORMLite does not create it and it
     * must be set before the row is stored.
     */
    @DatabaseField(columnName = "entityFileId", id = true)
    private String entityFileId;

    @DatabaseField(columnName = "downloadedOn")
    private Date downloadedOn;

    @DatabaseField(columnName = "downloaded", canBeNull = false)
    private boolean downloaded;

    @DatabaseField(columnName = "fileName", canBeNull = false)
    private String fileName;

    public String getEntityFileId() {
        return entityFileId;
    }

    public void setEntityFileId(String entityFileId) {
        this.entityFileId = entityFileId;
    }

    public Date getDownloadedOn() {
        return downloadedOn;
    }

    public void setDownloadedOn(Date downloadedOn) {
        this.downloadedOn = downloadedOn;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
