/*
 * Holds a display title paired with a column name and lets the pair pass between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must agree on field order:
 * column name first, then title. CREATOR rebuilds instances through the parcel constructor.
 */
package de.zenlara.meinjena.model.realestateofferfilter

import android.os.Parcel
import android.os.Parcelable

class TitleAndColumn : Parcelable {
    lateinit var title: String
        private set
    lateinit var columnName: String
        private set

    /**
     * Leaves both properties uninitialized, so reading either one, or calling writeToParcel,
     * throws UninitializedPropertyAccessException until they are set.
     */
    constructor()

    constructor(title: String, columnName: String) {
        this.title = title
        this.columnName = columnName
    }

    /**
     * A null string in the parcel becomes an empty string, so the rebuilt object never holds null.
     */
    constructor(input: Parcel) {
        columnName = input.readString() ?: ""
        title = input.readString() ?: ""
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(columnName)
        destination.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<TitleAndColumn> {
        override fun createFromParcel(parcel: Parcel): TitleAndColumn {
            return TitleAndColumn(parcel)
        }

        override fun newArray(size: Int): Array<TitleAndColumn?> {
            return arrayOfNulls(size)
        }
    }
}
