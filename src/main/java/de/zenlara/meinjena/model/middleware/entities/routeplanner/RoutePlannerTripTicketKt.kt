/*
 * Private Parcel helpers write a nullable Int or Double, storing Integer.MIN_VALUE or
 * Double.MIN_VALUE for null. On read, that same value maps back to null, so a real value equal to
 * it also reads as null.
 */
@file:JvmName("RoutePlannerTripTicketKt")

package de.zenlara.meinjena.model.middleware.entities.routeplanner

import android.os.Parcel

private fun Parcel.writeInt(value: Int?) {
    if (value != null) {
        writeInt(value)
    } else {
        writeInt(Integer.MIN_VALUE)
    }
}

private fun Parcel.readInt(): Int? {
    val ret = readInt()
    return if (ret == Integer.MIN_VALUE) null else ret
}

private fun Parcel.writeDouble(value: Double?) {
    if (value != null) {
        writeDouble(value)
    } else {
        writeDouble(Double.MIN_VALUE)
    }
}

private fun Parcel.readDouble(): Double? {
    val ret = readDouble()
    return if (ret == Double.MIN_VALUE) null else ret
}
