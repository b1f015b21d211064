/*
 * Inflates a fixed divider layout into itself when constructed and holds no state. Its bind and
 * setup hooks are empty.
 */
package de.zenlara.meinjena.ui.view.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R

class ParkingDetailDividerView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating into this view makes the divider layout its child content.
        View.inflate(context, R.layout.parking_detail_divider, this)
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
    }

    private fun setupControls() {
    }

}
