/*
 * A list-selection entry with no content: it displays as an empty string, writes nothing to a
 * parcel and reads nothing back. Any two instances are equal because there is no state to compare.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class SimpleListSelectionEmptyItem :
    SimpleListSelectionItem,
    Parcelable {

    constructor() : super(SimpleListSelectionItemType.Empty)

    override fun getDisplayTextContent(context: Context): String {
        return ""
    }

    /** BEGIN IMPL FOR PARCELABLE INTERFACE ***********************************************************/

    constructor(input: Parcel) : this()

    /**
     * Nothing is written, so the Parcel constructor must read nothing either, or the following
     * values in the stream would be misread.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {}

    override fun equals(other: Any?): Boolean {
        if (other is SimpleListSelectionEmptyItem) {
            return true
        }
        return false
    }

    override fun describeContents(): Int = 0

    /**
     * Android uses this creator to rebuild instances. newArray only allocates slots for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<SimpleListSelectionEmptyItem> {
        override fun createFromParcel(parcel: Parcel): SimpleListSelectionEmptyItem {
            return SimpleListSelectionEmptyItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleListSelectionEmptyItem?> {
            return arrayOfNulls(size)
        }
    }
    /** END IMPL FOR PARCELABLE INTERFACE ***********************************************************/
}
