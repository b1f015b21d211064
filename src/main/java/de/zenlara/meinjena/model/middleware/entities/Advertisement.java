/*
 * Holds one advertisement entry: an image given either by URL or by resource id, a title, a
 * subtitle, a target URL, an optional web view title and a position. The constructors set the
 * image source, position and texts. targetUrl and webViewTitle are set only through setters.
 * getComparator supplies an ordering by position.
 */
package de.zenlara.meinjena.model.middleware.entities;

import java.util.Comparator;

/**
 * The Advertisement model, it includes all information needed to fill external Advertisements data.
 */

public class Advertisement extends AbstractMeinJenaEntity {

    private int imageResourceId;

    private String imageUrl;

    private String targetUrl;

    private int position;

    private String title;

    private String subTitle;

    private String webViewTitle;

    /**
     * Sets only imageUrl as the image source; imageResourceId keeps its default of 0.
     */
    public Advertisement(String uid, int position, String url, String title, String subTitle) {
        setUid(uid);
        this.position = position;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = url;
    }

    @Deprecated
    public Advertisement(String uid, int position, int resource, String title, String subTitle) {
        setUid(uid);
        this.position = position;
        this.title = title;
        this.subTitle = subTitle;
        this.imageResourceId = resource;
    }

    public Advertisement(String uid, int position, String url) {
        // Title and subtitle default to empty strings, not null.
        this(uid, position, url, "", "");
    }

    @Deprecated
    public Advertisement(String uid, int position, int resource) {
        // Empty strings for title and subtitle, as in the URL variant.
        this(uid, position, resource, "", "");
    }

    /**
     * Used for reflection, don't use it. Use all parametrised Constructor.
     */
    public Advertisement() {
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    private static class AdvertisementComparator implements Comparator<Advertisement> {

        @Override
        public int compare(Advertisement a1, Advertisement a2) {
            // Sorts ascending by position. Positions 2 and 5 give -3, so the entry at 2 comes
            // first; equal positions give 0.
            return a1.getPosition() - a2.getPosition();
        }
    }

    public static Comparator<Advertisement> getComparator() {
        // Returns a new comparator instance on each call; it holds no state.
        return new AdvertisementComparator();
    }
}
