/*
 * Carries a bath user's salutation, names and email between Android components as a Parcelable,
 * without any database mapping.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import de.zenlara.meinjena.model.middleware.helper.Salutation
import java.io.Serializable

class BathUser()
    : Parcelable {

    var salutation: Salutation? = null

    var firstName: String? = null

    var lastName: String? = null

    var email: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would scramble the names and email.
     */
    constructor(input: Parcel) : this() {
        salutation = input.readSerializable() as Salutation?
        firstName = input.readString()
        lastName = input.readString()
        email = input.readString()
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // Salutation goes through Java serialization, so that type must be Serializable or this
        // cast fails at runtime.
        destination.writeSerializable(salutation as Serializable?)
        destination.writeString(firstName)
        destination.writeString(lastName)
        destination.writeString(email)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BathUser> {
        override fun createFromParcel(parcel: Parcel) = BathUser(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BathUser>(size)
    }
}
