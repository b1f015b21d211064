/*
 * Shows one list item as a numeration label beside a content row, inflated from a layout into this
 * ConstraintLayout. Construction inflates and binds the label, guideline and row, so setupWith can
 * only run afterwards; it picks the label from the list style, widens the label column for long
 * ordered lists and passes the item data and listener to the row.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListElementData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListProperties
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenListStyle
import de.zenlara.meinjena.util.extensions.fromDptoPx

class ServerDrivenDialogListElement(context: Context) : ConstraintLayout(context) {

    private lateinit var numerationTextView: TextView

    private lateinit var guideline: Guideline

    private lateinit var listElementRow: ServerDrivenDialogListElementRow

    private val bulletPoint = "\u25cf"

    /**
     * Runs at construction so the child views exist and the lateinit fields are set before any
     * setupWith call.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        // Passing this as root attaches the inflated children here, which bindViews then finds by
        // id.
        View.inflate(context, R.layout.server_driven_dialog_list_element, this)
        postLayoutInitialize()
    }

    fun setupWith(index: Int, listSize: Int, listElementData: ServerDrivenListElementData,
                  listProperties: ServerDrivenListProperties,
                  clickListener: ServerDrivenDialogList.ClickListener?) {
        val numberString = when (listProperties.style) {
            // Ordered lists number from one: index 0 gives "1.", index 9 gives "10.".
            ServerDrivenListStyle.ORDERED -> "${index + 1}."
            ServerDrivenListStyle.UNORDERED -> bulletPoint
        }
        numerationTextView.text = numberString
        // Two-digit numbers need a wider numeration column
        if (listSize >= 10 && listProperties.style == ServerDrivenListStyle.ORDERED) {
            val layoutParams = guideline.layoutParams
            if (layoutParams is LayoutParams) {
                // For a 12-item ordered list the guideline's begin offset grows by 10 dp,
                // converted to pixels.
                layoutParams.guideBegin += 10.fromDptoPx()
            }
        }
        // A non-null listener must also be a ServerDrivenDialogBaseTextView.ClickListener, or this
        // cast throws.
        listElementRow.setupWith(
            listElementData,
            listProperties,
            clickListener as ServerDrivenDialogBaseTextView.ClickListener?)
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        numerationTextView = findViewById(R.id.server_driven_list_element_numeration_textView)
        listElementRow = findViewById(R.id.server_driven_dialog_list_element_content)
        guideline = findViewById(R.id.server_driven_list_horizontal_guideline)
    }

    private fun setupControls() {

    }
}
