/*
 * Renders a list item's content as text and link pieces through the shared text-view base class,
 * with all four margins set to zero.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.util.AttributeSet

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenLinkData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListElementData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListProperties
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextData
import de.zenlara.meinjena.util.extensions.fromDptoPx

class ServerDrivenDialogListElementRow : ServerDrivenDialogBaseTextView {

    /**
     * All four overrides are zero dp, unlike the 30 dp sides and 17 dp bottom of the text
     * container.
     */
    override val marginLeft: Int = 0.fromDptoPx()
    override val marginRight: Int = 0.fromDptoPx()
    override val marginBottom: Int = 0.fromDptoPx()
    override val marginTop: Int = 0.fromDptoPx()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setupWith(serverDrivenListElementData: ServerDrivenListElementData,
                  listProperties: ServerDrivenListProperties,
                  clickListener: ServerDrivenDialogBaseTextView.ClickListener?) {
        // Only text and link elements pass the filter; any other element kind is dropped, and a
        // null element list stays null and is passed on as null.
        val dataList = serverDrivenListElementData.elements?.filter {
            it is ServerDrivenTextData || it is ServerDrivenLinkData }

        populateWithTextAndLinkData(dataList, clickListener)
    }
}
