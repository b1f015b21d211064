/*
 * Adds a validity window and a TimedPurchaseState to a purchase, all stored as OrmLite columns.
 * expiredTimeInterval measures the milliseconds from the current clock to validUntil, and
 * isExpiredByDate treats zero or less as expired. Two comparators order purchases by validUntil or
 * validFrom with later dates first, breaking ties by lowercase name.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

import com.j256.ormlite.field.DatabaseField;

import java.util.Comparator;
import java.util.Date;

/**
 * This class represents a timed purchase (valid from -> until).
 */
public class BaseTimedPurchase extends BasePurchase {
    @DatabaseField(columnName = "validFrom")
    private Date validFrom;

    @DatabaseField(columnName = "validUntil")
    private Date validUntil;

    /**
     * New objects start in the invalid state until setPurchaseState is called.
     */
    @DatabaseField(columnName = "purchaseState")
    private TimedPurchaseState purchaseState = TimedPurchaseState.invalid;

    public TimedPurchaseState getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(final TimedPurchaseState purchaseState) {
        this.purchaseState = purchaseState;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * A null validUntil gives -1 from expiredTimeInterval, so a purchase without an end date
     * counts as expired.
     */
    public boolean isExpiredByDate() {
        return expiredTimeInterval() <=0;
    }

    /**
     * Example: validUntil 90,000 ms after now returns 90000, and exactly now returns 0, which
     * counts as expired. Each call reads the clock again, so the result shrinks over time.
     */
    public long expiredTimeInterval() {
        Date validUntilDate = this.getValidUntil();

        if(validUntilDate == null) {
            return -1;
        }

        // Get a fresh Date object representing the current time.
        Date currentTime = new Date();

        // Get The time in ms and subtract the result will give you number of ms between the dates.
        return validUntilDate.getTime() - currentTime.getTime();
    }

    /**
     * Returns a raw Comparator; sorting with it needs non-null validUntil dates and names,
     * otherwise it throws NullPointerException.
     */
    public static Comparator getDescendingValidUntilDateComparator()
    {
        return new DescendingValidUntilDateComparator();
    }

    /**
     * Returns the validFrom comparator, which, like its sibling, places later dates first.
     */
    public static Comparator getAscendingValidFromDateComparator()
    {
        return new DescendingValidFromDateComparator();
    }

    @Deprecated
    private static class DescendingValidUntilDateComparator implements Comparator<BaseTimedPurchase> {
        @Override
        public int compare(final BaseTimedPurchase lhsParking, final BaseTimedPurchase rhsParking) {

            int dateComp = compareDate(lhsParking.getValidUntil(), rhsParking.getValidUntil());

            if (dateComp == 0) {
                // Date ties fall back to a lowercase name comparison, e.g. "zone a" sorts before
                // "Zone B".
                return lhsParking.getName().toLowerCase().compareTo(rhsParking.getName().toLowerCase());
            }

            return dateComp;
        }

        /**
         * Maps the long millisecond difference to -1, 0 or 1 instead of casting it to int, where a
         * large gap could lose its sign. Example: lhs 2000 ms and rhs 1000 ms give diff -1000 and
         * return -1, so the later lhs sorts first.
         */
        private int compareDate(final Date lhs, final Date rhs) {

            long diff = rhs.getTime() - lhs.getTime();

            // They're obviously identical.
            return diff == 0 ? 0
                    // Rhs is 'bigger' -> rhs is after lhs.
                    : diff > 0 ? 1
                    // Otherwise ...
                    : -1;
        }
    }

    @Deprecated
    private static class DescendingValidFromDateComparator implements Comparator<BaseTimedPurchase> {
        @Override
        public int compare(final BaseTimedPurchase lhsParking, final BaseTimedPurchase rhsParking) {

            int dateComp = compareDate(lhsParking.getValidFrom(), rhsParking.getValidFrom());

            if (dateComp == 0) {
                return lhsParking.getName().toLowerCase().compareTo(rhsParking.getName().toLowerCase());
            }

            return dateComp;
        }

        /**
         * Same sign mapping as the validUntil comparator, so later validFrom dates come first.
         */
        private int compareDate(final Date lhs, final Date rhs) {

            long diff = rhs.getTime() - lhs.getTime();

            // They're obviously identical.
            return diff == 0 ? 0
                    // Rhs is 'bigger' -> rhs is after lhs.
                    : diff > 0 ? 1
                    // Otherwise ...
                    : -1;
        }
    }
}
