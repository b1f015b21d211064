/*
 * Carries one bookable reservation slot between Android components as a Parcelable. A Parcel is
 * read back in sequence, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. Adding a field means changing both. Every lateinit field must be set before
 * writing, or reading it throws.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ReservationAvailability : Parcelable {
    var templateId = ""
    lateinit var name: String
    lateinit var startDateTime: Date
    lateinit var endDateTime: Date
    var price: Double = 0.0
    lateinit var currency: String
    var duration: Int = 0
    lateinit var durationUnit: DurationUnit
    var descriptionText = ""
    lateinit var imageUid: String
    lateinit var presentAtDateTime: Date
    lateinit var latestCancellationDateTime: Date

    constructor(input: Parcel) : this() {
        // A null string read back becomes an empty string.
        templateId = input.readString() ?: ""
        name = input.readString() ?: ""
        // Dates and the duration unit go through as Serializable values, so these casts only work
        // if the read order matches the write order.
        startDateTime = input.readSerializable() as Date
        endDateTime = input.readSerializable() as Date
        price = input.readDouble()
        currency = input.readString() ?: ""
        duration = input.readInt()
        durationUnit = input.readSerializable() as DurationUnit
        descriptionText = input.readString() ?: ""
        imageUid = input.readString() ?: ""
        presentAtDateTime = input.readSerializable() as Date
        latestCancellationDateTime = input.readSerializable() as Date
    }

    constructor() {}

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are set.
        return 0
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(templateId)
        destination.writeString(name)
        destination.writeSerializable(startDateTime)
        destination.writeSerializable(endDateTime)
        destination.writeDouble(price)
        destination.writeString(currency)
        destination.writeInt(duration)
        destination.writeSerializable(durationUnit)
        destination.writeString(descriptionText)
        destination.writeString(imageUid)
        destination.writeSerializable(presentAtDateTime)
        destination.writeSerializable(latestCancellationDateTime)
    }

    /**
     * It is named CREATOR so the platform finds it as the static field it uses to rebuild
     * instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ReservationAvailability> {
        override fun createFromParcel(parcel: Parcel): ReservationAvailability {
            return ReservationAvailability(parcel)
        }

        override fun newArray(size: Int): Array<ReservationAvailability?> {
            return arrayOfNulls(size)
        }
    }
}
