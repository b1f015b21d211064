/*
 * Holds one ticket option of a planned trip (name, price, tariff details and trip counters) and
 * moves it between Android components as a Parcel. Writing and reading use the same fixed field
 * order, and the companion CREATOR is what rebuilds an instance from a Parcel. Equality compares
 * every field.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import android.os.Parcel
import android.os.Parcelable

class RoutePlannerTripTicket() : Parcelable {
    var sortIndex = 0;
    var name = ""
    var priceCurrency = ""
    var priceAmount: Double = 0.0
    var productId = ""
    var tariffInformation = ""
    var tariffArea = ""
    var amountOfTicketsType = ""
    var validFromInformation = ""
    var maxTrips = 0
    var tripsLeft = 0
    var amountOfTickets = 0

    // Missing strings in the parcel fall back to empty values
    constructor(input: Parcel) : this() {
        // Reads must follow exactly the order used in writeToParcel, since a Parcel has no field
        // names; reordering either side silently shifts values into the wrong fields.
        sortIndex = input.readInt()
        name = input.readString() ?: ""
        priceCurrency = input.readString() ?: ""
        priceAmount = input.readDouble()
        productId = input.readString() ?: ""
        tariffInformation = input.readString() ?: ""
        tariffArea = input.readString() ?: ""
        amountOfTicketsType = input.readString() ?: ""
        validFromInformation = input.readString() ?: ""
        maxTrips = input.readInt()
        tripsLeft = input.readInt()
        amountOfTickets = input.readInt()
    }

    /**
     * True only when some trips remain and no more remain than the maximum. Example: maxTrips 4
     * and tripsLeft 1 gives 4 - 1 = 3 >= 0, so true. tripsLeft 5 gives -1, so false. tripsLeft 0
     * is always false.
     */
    fun hasTripsLeft() = ((tripsLeft != 0) && ((maxTrips - tripsLeft) >= 0))

    override fun equals(other: Any?): Boolean {
        if (other !is RoutePlannerTripTicket) {
            return false
        }

        var isSame = true
        isSame = isSame && name == other.name
        isSame = isSame && sortIndex == other.sortIndex
        isSame = isSame && priceCurrency == other.priceCurrency
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator on primitive doubles.
        isSame = isSame && priceAmount.equals(other.priceAmount)
        isSame = isSame && productId == other.productId
        isSame = isSame && tariffInformation == other.tariffInformation
        isSame = isSame && tariffArea == other.tariffArea
        isSame = isSame && amountOfTicketsType == other.amountOfTicketsType
        isSame = isSame && validFromInformation == other.validFromInformation
        isSame = isSame && maxTrips == other.maxTrips
        isSame = isSame && tripsLeft == other.tripsLeft
        isSame = isSame && amountOfTickets == other.amountOfTickets
        return isSame
    }

    /**
     * The three trip counters come last, matching the final three reads in the Parcel constructor.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(sortIndex)
        destination.writeString(name)
        destination.writeString(priceCurrency)
        destination.writeDouble(priceAmount)
        destination.writeString(productId)
        destination.writeString(tariffInformation)
        destination.writeString(tariffArea)
        destination.writeString(amountOfTicketsType)
        destination.writeString(validFromInformation)

        destination.writeInt(maxTrips)
        destination.writeInt(tripsLeft)
        destination.writeInt(amountOfTickets)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android locates this static field by the name CREATOR when unparceling, so the companion
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<RoutePlannerTripTicket> {
        override fun createFromParcel(parcel: Parcel): RoutePlannerTripTicket {
            return RoutePlannerTripTicket(parcel)
        }

        override fun newArray(size: Int): Array<RoutePlannerTripTicket?> {
            return arrayOfNulls(size)
        }
    }

}
