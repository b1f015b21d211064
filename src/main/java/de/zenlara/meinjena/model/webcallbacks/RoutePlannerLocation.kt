package de.zenlara.meinjena.model.webcallbacks

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import de.zenlara.meinjena.model.middleware.helper.Coordinates

/**
 * A start or destination of the route planner given as a position (from the web page's StartRoutePlanner call,
 * the map or a landing page); passed on to RoutePlannerConnectionSettingsActivity as an intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class RoutePlannerLocation() : Parcelable {
    var coordinates: Coordinates? = null

    constructor(input: Parcel) : this() {
        coordinates = input.readParcelable(Coordinates::class.java.classLoader)
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeParcelable(coordinates, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RoutePlannerLocation> {
        override fun createFromParcel(parcel: Parcel) = RoutePlannerLocation(parcel)

        override fun newArray(size: Int) = arrayOfNulls<RoutePlannerLocation>(size)
    }
}
