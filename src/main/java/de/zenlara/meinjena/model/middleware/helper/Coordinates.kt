/*
 * Holds a latitude/longitude pair with an optional place name and can be put into a Parcel.
 * writeToParcel writes latitude, longitude and name in that order, and the Parcel constructor
 * reads them back in the same order. Both sides must therefore change together, or the values get
 * swapped. @JvmOverloads gives Java callers constructors that take zero to three arguments.
 */
package de.zenlara.meinjena.model.middleware.helper

import android.os.Parcel
import android.os.Parcelable

/**
 * A geographic position, optionally with the name of the place.
 */
data class Coordinates @JvmOverloads constructor(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var name: String? = null
) : Parcelable {

    constructor(input: Parcel) : this(input.readDouble(), input.readDouble(), input.readString())

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeDouble(latitude)
        destination.writeDouble(longitude)
        destination.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel) = Coordinates(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Coordinates>(size)
    }
}
