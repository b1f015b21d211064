/*
 * Holds one emergency contact stored in the ORMLite EmergencyNumber table and passed between
 * Android components as a Parcelable. The dialled number and the displayed number are kept apart,
 * alongside a title, text, icon uid and sortIndex. The parcel constructor and writeToParcel must
 * list the fields in the same order, and equals compares every one of them.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "EmergencyNumber")
class EmergencyNumber() :
    AbstractMeinJenaEntity(),
    Parcelable {

    /**
     * Reads the inherited uid first, then the strings, then sortIndex; a null string becomes empty
     * because those properties are non-null lateinit.
     */
    constructor(input: Parcel) : this() {
        uid = input.readString()
        title = input.readString() ?: ""
        phoneNumber = input.readString() ?: ""
        displayedPhoneNumber = input.readString() ?: ""
        text = input.readString() ?: ""
        iconUid = input.readString() ?: ""
        sortIndex = input.readInt()
    }

    @DatabaseField(columnName = "title")
    lateinit var title: String

    @DatabaseField(columnName = "phoneNumber")
    lateinit var phoneNumber: String

    @DatabaseField(columnName = "displayedPhoneNumber")
    lateinit var displayedPhoneNumber: String

    @DatabaseField(columnName = "text")
    lateinit var text: String

    @DatabaseField(columnName = "iconUid")
    lateinit var iconUid: String

    @DatabaseField(columnName = "sortIndex")
    var sortIndex: Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(uid)
        destination.writeString(title)
        destination.writeString(phoneNumber)
        destination.writeString(displayedPhoneNumber)
        destination.writeString(text)
        destination.writeString(iconUid)
        destination.writeInt(sortIndex)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EmergencyNumber> {
        override fun createFromParcel(parcel: Parcel) = EmergencyNumber(parcel)

        override fun newArray(size: Int) = arrayOfNulls<EmergencyNumber>(size)
    }

    /**
     * Two numbers are equal only when uid and all six other fields match; a different type or null
     * gives false.
     */
    override fun equals(other: Any?) =
            if (other !is EmergencyNumber) false
            else this.uid == other.uid &&
                    this.title == other.title &&
                    this.phoneNumber == other.phoneNumber &&
                    this.displayedPhoneNumber == other.displayedPhoneNumber &&
                    this.text == other.text &&
                    this.iconUid == other.iconUid &&
                    this.sortIndex == other.sortIndex
}
