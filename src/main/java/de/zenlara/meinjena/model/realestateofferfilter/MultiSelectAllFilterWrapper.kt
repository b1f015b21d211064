/*
 * Wraps the special "all" entry of a multi-select filter, using the fields and parcel layout of
 * IMultiSelectFilterWrapper. Its CREATOR lets Android rebuild it from a Parcel.
 */
package de.zenlara.meinjena.model.realestateofferfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper class for a special [FilterItem] with the text like "all on root depth".
 */
class MultiSelectAllFilterWrapper() : IMultiSelectFilterWrapper() {
    constructor(id: String, parentId: String?, filterItem: FilterItem) : this() {
        this.id = id
        this.parentId = parentId
        this.filterItem = filterItem
    }

    /**
     * Reads id, parentId and filterItem in the order the base writeToParcel writes them. A null id
     * becomes "".
     */
    constructor(input: Parcel) : this() {
        id = input.readString() ?: ""
        parentId = input.readString()
        filterItem = input.readParcelable<FilterItem>(FilterItem::class.java.classLoader)!!
    }

    /**
     * Android calls createFromParcel to restore a single instance, and newArray returns an array
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<MultiSelectAllFilterWrapper> {
        override fun createFromParcel(parcel: Parcel): MultiSelectAllFilterWrapper {
            return MultiSelectAllFilterWrapper(parcel)
        }

        override fun newArray(size: Int): Array<MultiSelectAllFilterWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
