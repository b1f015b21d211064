/*
 * Shows a single line of parking detail text, with an optional top margin. The constructor
 * inflates the layout and binds the text view. `setupWith` then sets the text and margin and asks
 * for a new layout pass.
 */
package de.zenlara.meinjena.ui.view.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.view.MeinJenaTextView

class ParkingDetailInfoView : ConstraintLayout {
    //
    //
    //
    // PRIVATE PROPERTIES
    //
    //

    private lateinit var textView: MeinJenaTextView

    //
    //
    //
    // PUBLIC PROPERTIES
    //
    //

    var viewListener: Listener? = null

    //
    //
    //
    // PUBLIC FUNCTIONS
    //
    //

    fun setupWith(text: String, addTopMargin: Boolean = false) {
        // The margin is applied only if the text view's layout params support margins. Otherwise
        // it is left unchanged without any error.
        textView.text = text
        (textView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            if (addTopMargin) resources.getDimensionPixelSize(R.dimen.parking_place_detail_vertical_text_margin) else 0
        // The margin was changed on the existing params object rather than through
        // `setLayoutParams`, so a layout pass is requested explicitly.
        requestLayout()
    }

    //
    //
    //
    // LIFECYCLE METHODS
    //
    //

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.parking_place_info_view, this)
        postLayoutInitialize()
    }

    //
    //
    //
    // PRIVATE FUNCTIONS
    //
    //

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        textView = findViewById(R.id.parking_place_detail_info_textView)
    }

    private fun setupControls() {
    }

    //
    //
    //
    // INTERFACES
    //
    //

    interface Listener {
    }

}
