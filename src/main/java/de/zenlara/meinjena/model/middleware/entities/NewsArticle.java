/*
 * Holds a news article stored in ORMLite: a publisher id, a title, a link, two image references by
 * uid and a publication time. The constants are fixed publisher id strings. A comparator orders
 * articles newest first, with title as tie-breaker. Equality and hash code cover only the six
 * fields declared here.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

@DatabaseTable(tableName = "NewsArticle")
public class NewsArticle extends AbstractMeinJenaEntity {

    public static final String PUBLISHER_ID_STADT_JENA = "stadtjena";
    public static final String PUBLISHER_ID_STADTWERKE = "stadtwerke";
    public static final String PUBLISHER_ID_SCIENCE_CITY = "sciencecity";
    public static final String PUBLISHER_ID_JENA_TV = "jenatv";
    public static final String PUBLISHER_ID_OTZ = "otz";

    @DatabaseField(columnName = "publisherId")
    private String publisherId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "externalURL")
    private String externalURL;

    @DatabaseField(columnName = "dashboardImageUid")
    private String dashboardImageUid;

    @DatabaseField(columnName = "articleImageUid")
    private String articleImageUid;

    /**
     * Jackson reads and writes this as a yyyy-MM-dd'T'HH:mm:ss string in the CET zone. The ORMLite
     * column name spells DateTime with a capital T, unlike the field name.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "CET")
    @DatabaseField(columnName = "publishedDateTimeUTC")
    private Date publishedDatetimeUTC;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    public String getDashboardImageUid() {
        return dashboardImageUid;
    }

    public void setDashboardImageUid(String dashboardImageUid) {
        this.dashboardImageUid = dashboardImageUid;
    }

    public String getArticleImageUid() {
        return articleImageUid;
    }

    public void setArticleImageUid(String articleImageUid) {
        this.articleImageUid = articleImageUid;
    }

    public Date getPublishedDatetimeUTC() {
        return publishedDatetimeUTC;
    }

    public void setPublishedDatetimeUTC(Date publishedDatetimeUTC) {
        this.publishedDatetimeUTC = publishedDatetimeUTC;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    /**
     * comparator
     */

    private static class DescendingDateComparator implements Comparator<NewsArticle> {

        @Override
        public int compare(NewsArticle lhs, NewsArticle rhs) {
            // Both publication times and titles must be non-null, since getTime and toLowerCase
            // are called on them.
            int dateCompare = compareDate(lhs.getPublishedDatetimeUTC(), rhs.getPublishedDatetimeUTC());
            if (dateCompare == 0) {
                String lTitle = lhs.getTitle();
                String rTitle = rhs.getTitle();
                // Equal times fall back to ascending, case-insensitive title order, so apple
                // precedes Banana even though the date order is descending.
                int titleCompare = lTitle.toLowerCase().compareTo(rTitle.toLowerCase());
                return titleCompare;
            }
            return dateCompare;
        }

        private int compareDate(Date lhs, Date rhs) {
            // Opposite sign to the ascending order in CulturalEvent. With lhs at 1000 ms and rhs
            // at 3000 ms the difference is 2000 and the result is 1, so the newer rhs sorts first.
            long diffs = rhs.getTime() - lhs.getTime();
            if (diffs == 0) {
                return 0;
            }
            else if (diffs > 0) {
                return 1;
            }
            return -1;
        }
    }

    public static Comparator<NewsArticle> getDescendingDateComparator() {
        // Returns a new comparator on each call; it holds no state.
        return new DescendingDateComparator();
    }

    /**
     * common
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsArticle)) return false;
        NewsArticle that = (NewsArticle) o;
        // Fields are compared null-safely, and hashCode hashes the same six fields, so equal
        // articles hash alike.
        return Objects.equals(title, that.title) &&
                Objects.equals(externalURL, that.externalURL) &&
                Objects.equals(publisherId, that.publisherId) &&
                Objects.equals(dashboardImageUid, that.dashboardImageUid) &&
                Objects.equals(articleImageUid, that.articleImageUid) &&
                Objects.equals(publishedDatetimeUTC, that.publishedDatetimeUTC);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, externalURL, publisherId, dashboardImageUid, articleImageUid, publishedDatetimeUTC);
    }

    public boolean hasArticleImageUidWithUid(String imageUid) {
        // False when the article has no article image, even if imageUid is null as well.
        return articleImageUid != null && articleImageUid.equals(imageUid);
    }

    public boolean hasDashboardImageUidWithUid(String imageUid) {
        // Same null rule for the dashboard image reference.
        return dashboardImageUid != null && dashboardImageUid.equals(imageUid);
    }
}
