/*
 * A list-selection entry for free text input that shows the typed text, or its hint while the text
 * is empty. It carries a default position, a hint and the text. It parcels all three in that order
 * and reads them back in the same order. Two text-input items are equal only when all three fields
 * match.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class SimpleListSelectionTextInputItem :
    SimpleListSelectionItem,
    Parcelable {
    /**
     * Starts at -1. Nothing in this class changes it; it is only parceled and compared like the
     * other fields.
     */
    var defaultPosition = -1
    var hint = ""
    var text = ""

    constructor() : super(SimpleListSelectionItemType.TextInput)

    override fun getDisplayTextContent(context: Context): String {
        // An empty string counts as no input. For example, text "" with hint "Name" shows "Name",
        // while text "A" shows "A".
        return if (text.isNotEmpty()) text else hint
    }

    /** BEGIN IMPL FOR PARCELABLE INTERFACE ***********************************************************/

    constructor(input: Parcel) : this() {
        // Reads mirror writeToParcel: the int first, then the hint, then the text. A null string
        // read back becomes an empty string.
        defaultPosition = input.readInt()
        hint = input.readString() ?: ""
        text = input.readString() ?: ""
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(defaultPosition)
        destination.writeString(hint)
        destination.writeString(text)
    }

    override fun equals(other: Any?): Boolean {
        return other is SimpleListSelectionTextInputItem &&
            defaultPosition == other.defaultPosition &&
            hint == other.hint &&
            text == other.text
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimpleListSelectionTextInputItem> {
        override fun createFromParcel(parcel: Parcel): SimpleListSelectionTextInputItem {
            return SimpleListSelectionTextInputItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleListSelectionTextInputItem?> {
            return arrayOfNulls(size)
        }
    }
    /** END IMPL FOR PARCELABLE INTERFACE ***********************************************************/
}
