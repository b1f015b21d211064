/*
 * Represents a city area stored in the ORMLite CityArea table and passed between Android
 * components as a Parcelable. Each area points to a parent through parentUid and sorts by
 * sortIndex via compareTo. Equality compares name, parentUid, uid and sortIndex together.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "CityArea")
class CityArea() :
        AbstractMeinJenaEntity(),
        Parcelable,
        Comparable<CityArea> {

    constructor(uid: String, parentUid: String, name: String,  sortIndex: Int) : this() {
        this.uid = uid
        this.parentUid = parentUid
        this.name = name
        this.sortIndex = sortIndex
    }

    constructor(parentUid: String, name: String,  sortIndex: Int) : this() {
        this.uid = this.uid
        this.parentUid = parentUid
        this.name = name
        this.sortIndex = sortIndex
    }

    /**
     * Restores the fields in the order writeToParcel writes them; a missing name becomes an empty
     * string because name is non-null.
     */
    constructor(input: Parcel) : this() {
        uid = input.readString()
        parentUid = input.readString()
        name = input.readString() ?:""
        sortIndex = input.readInt()
    }

    @DatabaseField(columnName = "parentUid")
    var parentUid: String? = null

    @DatabaseField(columnName = "name")
    lateinit var name: String

    @DatabaseField(columnName = "sortIndex")
    var sortIndex: Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(uid)
        destination.writeString(parentUid)
        destination.writeString(name)
        destination.writeInt(sortIndex)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CityArea> {
        override fun createFromParcel(parcel: Parcel) = CityArea(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CityArea>(size)
    }

    /**
     * Orders ascending by sortIndex: sortIndex 2 against 5 gives -3, so the area with 2 sorts
     * first, and names play no part.
     */
    override fun compareTo(other: CityArea) = sortIndex - other.sortIndex

    /**
     * Any other type, including null, is unequal; a CityArea matches only when all four fields
     * agree.
     */
    override fun equals(other: Any?) =
            if (other !is CityArea) false
            else this.name == other.name &&
                    this.parentUid == other.parentUid &&
                    this.uid == other.uid &&
                    this.sortIndex == other.sortIndex
}
