/*
 * Base for list-selection entries, each tagged with its kind and able to build its own display
 * text.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Context
import android.os.Parcelable

abstract class SimpleListSelectionItem(
    var itemType: SimpleListSelectionItemType
) : Parcelable {
    abstract fun getDisplayTextContent(context: Context): String
}
