/*
 * Wraps an optional title and message as a Parcelable so Android can pass them between components.
 * The private constructor rebuilds an instance from a Parcel, and CREATOR hands that constructor
 * to the framework.
 */
package de.zenlara.meinjena.model.helper

import android.os.Parcel
import android.os.Parcelable

data class DialogData(val title: String?, val message: String?) : Parcelable {
    /**
     * Reads title and then message, which must match the order writeToParcel writes them, or the
     * two values swap.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogData> = object : Parcelable.Creator<DialogData> {
            override fun createFromParcel(parcel: Parcel): DialogData {
                return DialogData(parcel)
            }

            override fun newArray(size: Int): Array<DialogData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
