/*
 * Builds a vertical list from server-sent list data, with one ServerDrivenDialogListElement per
 * element. setupWith filters the elements and passes each one, its index, the total count, the
 * shared list properties and the listener to its row view. onMeasure hands fixed dp margins to
 * ServerDrivenDialogViewHelper on every pass and keeps the flag it returns.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.widget.LinearLayout
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListElementData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListProperties
import de.zenlara.meinjena.ui.util.ServerDrivenDialogViewHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx

class ServerDrivenDialogList(context: Context) : LinearLayout(context) {

    /**
     * A listener given here is also a ServerDrivenDialogBaseTextView.ClickListener.
     */
    interface ClickListener : ServerDrivenDialogBaseTextView.ClickListener

    private var marginSet: Boolean = false

    init {
        orientation = VERTICAL
    }

    private val marginLeft: Int = fromDptoPx(30)

    private val marginRight: Int = fromDptoPx(30)

    private val marginTop: Int = fromDptoPx(0)

    private val marginBottom: Int = fromDptoPx(17)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        marginSet = ServerDrivenDialogViewHelper.setMargins(this,
                marginSet,
                marginLeft,
                marginTop,
                marginRight,
                marginBottom)
    }

    internal fun setupWith(serverDrivenListData: ServerDrivenListData, clickListener: ClickListener? = null) {

        // If properties are missing, we just won't display content
        val listProperties: ServerDrivenListProperties = serverDrivenListData.properties ?: return
        // Entries of other types are dropped before counting, so index and total refer to the
        // filtered list; null elements give a count of 0 and add no rows.
        val childElements = serverDrivenListData.elements?.filterIsInstance<ServerDrivenListElementData>()
        populateWithTextAndLinkData(childElements, listProperties, clickListener)
    }

    private fun populateWithTextAndLinkData(
        childElements: List<ServerDrivenListElementData>?,
        listProperties: ServerDrivenListProperties,
        clickListener: ClickListener?) {

        val totalCount = childElements?.size ?: 0

        // Rows are appended in server order after any children already present.
        childElements?.forEachIndexed { index, serverDrivenListElementData ->
            val listElement = ServerDrivenDialogListElement(context)
            listElement.setupWith(index, totalCount, serverDrivenListElementData, listProperties, clickListener)
            addView(listElement)
        }
    }
}
