/*
 * Draws a round map marker for a cluster of parking places, with a coloured background and an
 * optional count. The constructor inflates the layout into this view and binds the children at
 * once, so `setupWith` can be called right after construction. `Background` ties each marker
 * colour to its drawable.
 */
package de.zenlara.meinjena.ui.view.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.extensions.setTextOrHide

class ParkingClusterMarkerView : ConstraintLayout {

    //
    //
    //
    // ENUMS
    //
    //

    enum class Background(@DrawableRes val resourceId: Int) {
        /**
         * Each entry carries the drawable that `setupWith` sets on the background image.
         */
        Grey(R.drawable.parking_map_cluster_circle_grey),
        Blue(R.drawable.parking_map_cluster_circle_blue)
    }

    //
    //
    //
    // PRIVATE PROPERTIES
    //
    //

    private lateinit var countTextView: TextView
    private lateinit var backgroundImageView: ImageView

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

    fun setupWith(background: Background, count: Int?) {
        // A null count passes null to `setTextOrHide`, and larger numbers are capped at the label
        // "99+". For example, 150 shows "99+" while 99 shows "99".
        countTextView.setTextOrHide(
            count?.let { if (it > 99) "99+" else it.toString() }
        )
        backgroundImageView.setImageResource(background.resourceId)

        viewListener = viewListener
    }

    //
    //
    //
    // LIFECYCLE METHODS
    //
    //

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this view as the parent adds the inflated children to it, which is what lets
        // `findViewById` in `bindViews` find them.
        View.inflate(context, R.layout.parking_cluster_marker_view, this)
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
        countTextView = findViewById(R.id.parking_cluster_marker_count_textView)
        backgroundImageView = findViewById(R.id.parking_cluster_marker_background_imageView)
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
