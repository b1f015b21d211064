/*
 * Holds the id, optional parent id and FilterItem shared by the multi-select wrappers, and writes
 * them to a Parcel. Subclasses supply the CREATOR and must read fields in the order writeToParcel
 * writes them.
 */
package de.zenlara.meinjena.model.realestateofferfilter

import android.os.Parcel
import android.os.Parcelable

/**
 * This class provides a common interface for the classes [MultiSelectFilterWrapper] and [MultiSelectAllFilterWrapper]
 */
abstract class IMultiSelectFilterWrapper() : Parcelable {
    lateinit var id: String
        protected set
    var parentId: String? = null
        protected set
    lateinit var filterItem: FilterItem
        protected set

    constructor(id: String, parentId: String?, filterItem: FilterItem) : this() {
        this.id = id
        this.parentId = parentId
        this.filterItem = filterItem
    }

    constructor(input: Parcel) : this() {
        // A null id read from the Parcel becomes an empty string, and a missing filterItem throws
        // through the !! operator.
        id = input.readString() ?: ""
        parentId = input.readString()
        filterItem = input.readParcelable<FilterItem>(FilterItem::class.java.classLoader)!!
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, then parentId, then filterItem; every Parcel constructor relies on this order.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(id)
        destination.writeString(parentId)
        destination.writeParcelable(filterItem, flags)
    }
}
