/*
 * Represents a street stored in ORMLite under a name, which can be sorted and passed between
 * Android components as a Parcelable. compareTo orders streets by name in two stages: the first
 * character goes through UmlautAfterLetterStringComparator, then the rest through
 * UmlautInsideLetterStringComparator. Parceling writes the uid and then the name, and the private
 * constructor must read them back in that same order.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.util.UmlautAfterLetterStringComparator;
import de.zenlara.meinjena.util.UmlautInsideLetterStringComparator;

@DatabaseTable(tableName = "CollectionCalendarStreet")
public class CollectionCalendarStreet extends AbstractMeinJenaEntity implements Comparable, Parcelable {

    public static final Parcelable.Creator<CollectionCalendarStreet> CREATOR = new Parcelable.Creator<CollectionCalendarStreet>() {
        @Override
        public CollectionCalendarStreet createFromParcel(Parcel in) {
            return new CollectionCalendarStreet(in);
        }

        @Override
        public CollectionCalendarStreet[] newArray(int size) {
            return new CollectionCalendarStreet[size];
        }
    };

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Public no-argument constructor, which ORMLite needs to create instances when it reads rows.
     */
    public CollectionCalendarStreet() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(Object obj) {
        if (this == obj) {
            return 0;
        }
        // Objects of another class are treated as greater, so this street sorts before them.
        if (!obj.getClass().equals(this.getClass())) {
            return -1;
        }
        CollectionCalendarStreet cc = (CollectionCalendarStreet)obj;
        String thenColName = cc.getName();
        String thisColName = this.getName();
        // If either name is empty, the length difference decides. "" against "Weg" gives -3, so
        // the empty name comes first, and two empty names count as equal.
        if (thisColName.length() < 1 || thenColName.length() < 1) {
            return thisColName.length() - thenColName.length();
        }
        // check the first character first
        {
            String first = thisColName.substring(0, 1);
            String firstThen = thenColName.substring(0, 1);
            int compare = UmlautAfterLetterStringComparator.compareStringsUmlautAfterLetter(first, firstThen);
            if (compare != 0) {
                return compare;
            }
        }
        // fallback to comparison string-string comparison
        String all = thisColName.substring(1);
        // Both names have at least one character at this point, so substring(1) cannot fail and
        // yields "" for one-letter names.
        String allThen = thenColName.substring(1);
        return UmlautInsideLetterStringComparator.compareStringsUmlautInsideLetter(all, allThen);
    }

    // region parcel

    private CollectionCalendarStreet(Parcel in) {
        setUid(in.readString());
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUid());
        dest.writeString(getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // endregion
}
