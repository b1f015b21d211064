/*
 * Describes a downloadable image stored through ORMLite and turns it into a DownloadInformation.
 * getDownloadInformation builds the id from getDownloadIdPrefix plus a fixed suffix and uses the
 * stored URL as the source. It then passes itself to the DownloadInformation constructor, which
 * calls back getRelativeSubdirectory and getDownloadFileName. Width, height, density and the
 * static flag are stored columns that this download path does not read.
 */
package de.zenlara.meinjena.model.middleware;

import com.j256.ormlite.field.DatabaseField;

import de.zenlara.meinjena.model.internal.DownloadInformation;
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;
import de.zenlara.meinjena.util.FilePathHelper;

import java.util.Date;

public class BaseImage extends AbstractMeinJenaEntity implements IHasDownloadsModel {

    @DatabaseField(columnName = "URL")
    private String URL = null;

    @DatabaseField(columnName = "width")
    private int width = 0;

    @DatabaseField(columnName = "height")
    private int height = 0;

    @DatabaseField(columnName = "density")
    private double density = 0;

    @DatabaseField(columnName = "staticDownload")
    private boolean staticDownload = false;

    @Override
    public String getDownloadIdPrefix() {
        // Delegates to the inherited getUniqueClassId, passing the uid converted to a string.
        return getUniqueClassId(getUid() + "");
    }

    @SuppressWarnings("unused")
    public String getImageId() {
        // Appends the fixed suffix URL to the prefix; getDownloadInformation uses the result as
        // the download id.
        return getDownloadIdPrefix() + "URL";
    }

    @SuppressWarnings("unused")
    @Override
    public DownloadInformation getDownloadInformation() {
        // Stamps the current time, so each call produces a new updatedAt even when nothing else
        // has changed.
        Date now = new Date();
        DownloadInformation downloadInformation = new DownloadInformation(getImageId(), getURL(), now, this, getUid());
        return downloadInformation;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public String getRelativeSubdirectory() {
        return FilePathHelper.SUBDIRECTORY_DOCUMENTS_IMAGES;
    }

    @Override
    public String getDownloadFileName() {
        // A uid of 42 gives 42.jpg; the extension is fixed whatever the source URL points to.
        return getUid() + ".jpg";
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public boolean isStaticDownload() {
        return staticDownload;
    }

    public void setStaticDownload(boolean staticDownload) {
        this.staticDownload = staticDownload;
    }
}
