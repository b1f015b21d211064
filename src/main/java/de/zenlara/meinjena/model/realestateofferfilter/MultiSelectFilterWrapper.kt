/*
 * Wraps one entry of a recursive multi-select filter, where parentId links it to its parent entry.
 * It stores the same fields as IMultiSelectFilterWrapper and parcels them the same way.
 */
package de.zenlara.meinjena.model.realestateofferfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * This wrapper class describes a recursive filter item of an [MultiSelectFilter].
 */
class MultiSelectFilterWrapper() : IMultiSelectFilterWrapper() {
    constructor(id: String, parentId: String?, filterItem: FilterItem) : this() {
        this.id = id
        this.parentId = parentId
        this.filterItem = filterItem
    }

    /**
     * Follows the base class's write order: id, parentId, then a FilterItem that must be present.
     */
    constructor(input: Parcel) : this() {
        id = input.readString() ?: ""
        parentId = input.readString()
        filterItem = input.readParcelable<FilterItem>(FilterItem::class.java.classLoader)!!
    }

    /**
     * Lets Android recreate this wrapper type from a Parcel, either as one instance or as an empty
     * array.
     */
    companion object CREATOR : Parcelable.Creator<MultiSelectFilterWrapper> {
        override fun createFromParcel(parcel: Parcel): MultiSelectFilterWrapper {
            return MultiSelectFilterWrapper(parcel)
        }

        override fun newArray(size: Int): Array<MultiSelectFilterWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
