/*
 * Shows a date chosen in a list selection, formatted with the app's date format string, or its
 * hint while no date is set. The Parcel constructor reads the hint and the date back in the same
 * order that writeToParcel writes them. Two date-picker items are equal when both fields match.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.DateHelper
import java.util.Date

class SimpleListSelectionDatePickerItem : SimpleListSelectionItem, Parcelable {
    var hint = ""
    var selectedDate: Date? = null

    constructor() : super(SimpleListSelectionItemType.DatePicker)

    /**
     * Falls back to the hint while selectedDate is null. The format pattern is read from the
     * context's resources on every call.
     */
    override fun getDisplayTextContent(context: Context): String {
        return selectedDate?.let {
            DateHelper.getStringFromDateWithFormat(
                it,
                context.getString(R.string.date_format)
            )
        } ?: hint
    }

    /** BEGIN IMPL FOR PARCELABLE INTERFACE ***********************************************************/

    constructor(input: Parcel) : this() {
        // Reads must follow the write order: hint first, then date. A null string read back
        // becomes an empty hint.
        hint = input.readString() ?: ""
        // Date is Serializable, so it travels as a serialized object, and a null date written out
        // comes back as null.
        selectedDate = input.readSerializable() as Date?
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(hint)
        destination.writeSerializable(selectedDate)
    }

    override fun equals(other: Any?): Boolean {
        return other is SimpleListSelectionDatePickerItem &&
            hint == other.hint &&
            selectedDate == other.selectedDate
    }


    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimpleListSelectionDatePickerItem> {
        override fun createFromParcel(parcel: Parcel): SimpleListSelectionDatePickerItem {
            return SimpleListSelectionDatePickerItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleListSelectionDatePickerItem?> {
            return arrayOfNulls(size)
        }
    }
    /** END IMPL FOR PARCELABLE INTERFACE ***********************************************************/
}
