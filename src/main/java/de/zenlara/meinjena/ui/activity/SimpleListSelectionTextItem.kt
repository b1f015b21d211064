/*
 * A list-selection entry holding plain text, which is also what it displays. It is parceled as
 * that single string, and two text items are equal when their text matches. The companion also
 * turns raw strings into such entries. It drops any string that contains the class name of one of
 * the other three entry kinds.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

class SimpleListSelectionTextItem :
    SimpleListSelectionItem,
    Parcelable {
    /**
     * lateinit: the no-argument constructor leaves it unset, so reading it before assignment
     * throws. The String and Parcel constructors and generateTextItemList always assign it.
     */
    lateinit var text: String

    constructor() : super(SimpleListSelectionItemType.Text)
    constructor(text: String) : this() {
        this.text = text
    }

    override fun getDisplayTextContent(context: Context): String {
        return text
    }

    /** BEGIN IMPL FOR PARCELABLE INTERFACE ***********************************************************/

    constructor(input: Parcel) : this() {
        // A null string in the parcel becomes empty text, so the lateinit field is always
        // initialised on this path.
        text = input.readString() ?: ""
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(text)
    }

    override fun equals(other: Any?): Boolean {
        if (other is SimpleListSelectionTextItem) {
            return text == other.text
        }
        return false
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SimpleListSelectionTextItem> {
        override fun createFromParcel(parcel: Parcel): SimpleListSelectionTextItem {
            return SimpleListSelectionTextItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleListSelectionTextItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns a new mutable list typed as the base class, so callers can add other entry kinds
         * to it. An empty input gives an empty list.
         */
        fun generateTextItemList(values: List<String>): ArrayList<SimpleListSelectionItem> {
            return ArrayList(
                values
                    .filter {
                        // Class.toString() yields "class " followed by the fully qualified name. A
                        // value containing, for example, "class
                        // de.zenlara.meinjena.ui.activity.SimpleListSelectionEmptyItem" is
                        // dropped, while an ordinary word is kept.
                        !it.contains(SimpleListSelectionEmptyItem::class.java.toString()) &&
                            !it.contains(SimpleListSelectionTextInputItem::class.java.toString()) &&
                            !it.contains(SimpleListSelectionDatePickerItem::class.java.toString())
                    }
                    .map {
                        // Each kept string becomes one text entry, and the input order is kept.
                        SimpleListSelectionTextItem().apply {
                            text = it
                        }
                    }
            )
        }
    }
    /** END IMPL FOR PARCELABLE INTERFACE ***********************************************************/
}
