/*
 * Holds one ticket record that is stored in an ORMLite table, read from JSON with Jackson date
 * formats, and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, and the three dates travel as epoch
 * milliseconds. The barcode field is not written to the parcel, so a copy made from a parcel keeps
 * its default empty string.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * Data structure that holds generic information about a Handy Ticket
 */
@DatabaseTable(tableName = "HandyTicket")
class HandyTicket : AbstractMeinJenaEntity, Parcelable {

    /**
     * This is a date-only pattern with no timezone set here, so the mapper's default zone decides
     * the instant the date becomes.
     */
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd"
    )
    @DatabaseField(columnName = "ownerBirthDate")
    lateinit var ownerBirthDate: Date

    /**
     * The string carries no offset, so it is read as Berlin local time.
     */
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss",
        timezone = "Europe/Berlin"
    )
    @DatabaseField(columnName = "validFrom")
    lateinit var validFrom: Date

    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ss",
        timezone = "Europe/Berlin"
    )
    @DatabaseField(columnName = "validUntil")
    lateinit var validUntil: Date

    @DatabaseField(columnName = "aboNr")
    var aboNr: String? = ""

    @DatabaseField(columnName = "productName")
    var productName: String? = ""

    @DatabaseField(columnName = "ownerFirstName")
    var ownerFirstName: String? = ""

    @DatabaseField(columnName = "ownerLastName")
    var ownerLastName: String? = ""

    /**
     * do not use, will not be in sync from version 1.14.0 and above
     */
    @Deprecated("will not be in sync from version 1.14.0 and above, do not use")
    @DatabaseField(columnName = "barcode")
    var barcode: String? = ""

    @DatabaseField(columnName = "imageUid")
    var imageUid: String? = ""

    /**
     * Stays true unless a stored or parsed value overrides it.
     */
    @DatabaseField(columnName = "expired")
    var expired = true

    @Suppress("unused")
    constructor()
    /**
     * The reads must match writeToParcel's writes one for one. Adding a field means inserting it
     * at the same position in both.
     */
    constructor(parcel: Parcel) : this() {
        uid = parcel.readString()
        ownerBirthDate = Date(parcel.readLong())
        validFrom = Date(parcel.readLong())
        validUntil = Date(parcel.readLong())
        aboNr = parcel.readString()
        productName = parcel.readString()
        ownerFirstName = parcel.readString()
        ownerLastName = parcel.readString()
        imageUid = parcel.readString()
        expired = parcel.readByte().toInt() != 0
    }

    /**
     * All three lateinit dates must be set first, or reading .time throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeLong(ownerBirthDate.time)
        parcel.writeLong(validFrom.time)
        parcel.writeLong(validUntil.time)
        parcel.writeString(aboNr)
        parcel.writeString(productName)
        parcel.writeString(ownerFirstName)
        parcel.writeString(ownerLastName)
        parcel.writeString(imageUid)
        // Written as 1 or 0. The reader treats any nonzero byte as true.
        parcel.writeByte((if (expired) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<HandyTicket> {
        override fun createFromParcel(parcel: Parcel): HandyTicket {
            return HandyTicket(parcel)
        }

        override fun newArray(size: Int): Array<HandyTicket?> {
            return arrayOfNulls(size)
        }
    }
}
