/*
 * Plain data holder for a quick link entry: an image resource id, description text, a title for a
 * web view and a target URL, each set and read through accessors without checks.
 */
package de.zenlara.meinjena.model.middleware.entities;

public class QuickLinkItem extends AbstractMeinJenaEntity {


    /**
     * Stays 0 until set, as int fields start at zero.
     */
    private int imageResourceId;

    private String descriptionText;

    private String webViewTitleText;

    private String targetUrl;

    public void setTargetUrl(String targetUrl) {

        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {

        return this.targetUrl;
    }

    public void setDescriptionText(String descriptionText) {

        this.descriptionText = descriptionText;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setWebViewTitleText(String webViewTitleText) { this.webViewTitleText = webViewTitleText; }
    public String getWebViewTitleText() {
        return webViewTitleText;
    }
}
