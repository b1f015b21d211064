/*
 * Shows a block of server-provided text and links, aligned by its properties, with 30 dp side
 * margins and 17 dp below. Subclasses may override setupWith, which keeps only text and link
 * elements and hands them to the base class's shared populate step.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.util.AttributeSet

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenLinkData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextContainerData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextData
import de.zenlara.meinjena.ui.util.ServerDrivenDialogViewHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx

open class ServerDrivenDialogTextContainer : ServerDrivenDialogBaseTextView {

    override val marginLeft: Int = 30.fromDptoPx()
    override val marginRight: Int = 30.fromDptoPx()
    override val marginBottom: Int = 17.fromDptoPx()
    override val marginTop: Int = 0.fromDptoPx()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    internal open fun setupWith(serverDrivenTextContainerData: ServerDrivenTextContainerData,
                                clickListener: ServerDrivenDialogBaseTextView.ClickListener? = null) {

        // Without properties nothing is set: gravity stays as it was and no text is populated.
        val textContainerProperties = serverDrivenTextContainerData.properties ?: return

        gravity = ServerDrivenDialogViewHelper.getGravityFromAlignment(textContainerProperties.alignment)

        // Other element kinds are dropped; a null element list passes on as null.
        val dataList = serverDrivenTextContainerData.elements?.filter {
            it is ServerDrivenTextData || it is ServerDrivenLinkData }

        populateWithTextAndLinkData(dataList, clickListener)
    }
}
