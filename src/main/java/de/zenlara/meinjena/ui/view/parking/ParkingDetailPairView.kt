/*
 * Shows one name/value row of parking details. The texts come either from the XML attributes
 * `nameText` and `valueText` or from the `setupWith` overloads. The value can be styled as a link
 * that reports clicks to a listener. Each call to `setupWith` rewrites the two columns' horizontal
 * constraint weights from the current text lengths. `setupHideableWithValue` hides the whole row
 * when there is no value.
 */
package de.zenlara.meinjena.ui.view.parking

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.view.MeinJenaTextView
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

class ParkingDetailPairView : ConstraintLayout {

    //
    //
    //
    // INTERFACES
    //
    //

    interface Listener {
        fun onValueTextClicked()
    }

    //
    //
    //
    // PRIVATE PROPERTIES
    //
    //

    private lateinit var nameTextView: MeinJenaTextView
    private lateinit var valueTextView: MeinJenaTextView
    /**
     * Held only between the constructor obtaining it and `applyAttributes`, which recycles it and
     * sets it to null.
     */
    private var styledAttributes: TypedArray? = null

    //
    //
    //
    // PUBLIC PROPERTIES
    //
    //

    var nameText: String = ""
        set(value) {
            field = value
            // If the views are not bound yet, only the backing field is stored. The same guard
            // applies to `descriptionText`.
            if (this::nameTextView.isInitialized) nameTextView.text = field
        }
    var descriptionText: String = ""
        set(value) {
            field = value
            if (this::valueTextView.isInitialized) valueTextView.text = field
        }
    var viewListener: Listener? = null

    //
    //
    //
    // PUBLIC FUNCTIONS
    //
    //

    fun setupWith(valueText: String, addTopMargin: Boolean = false, valueIsLink: Boolean = false, listener: Listener? = null) {
        // Passing false does not undo link colour or a click listener set by an earlier call.
        if (valueIsLink) {
            valueTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_100))
            valueTextView.setOnClickListener {
                listener?.onValueTextClicked()
            }
        }
        valueTextView.text = valueText
        (nameTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            if (addTopMargin) resources.getDimensionPixelSize(R.dimen.parking_place_detail_vertical_text_margin) else 0

        // Each column is weighted by its text length plus a fixed base weight.
        val charWidth = 10.0f
        // Both lengths are read from the texts already set, so the name must be in place before
        // this point. For example, a name of 5 characters and a value of 14 give weights 15 and
        // 24, so the value column gets the larger share. The base of 10 keeps an empty text from
        // getting weight zero.
        val nameTextContentWidth = nameTextView.length().toFloat()
        val valueTextContentWidth = valueTextView.length().toFloat()
        val constraintLayoutSet = ConstraintSet()
        // Cloning copies the current constraints of all children, so applying the set changes only
        // the two weights.
        constraintLayoutSet.clone(this)
        constraintLayoutSet.setHorizontalWeight(nameTextView.id, nameTextContentWidth + charWidth)
        constraintLayoutSet.setHorizontalWeight(valueTextView.id, valueTextContentWidth + charWidth)
        constraintLayoutSet.applyTo(this)
        requestLayout()
    }

    fun setupHideableWithValue(valueText: String?, addTopMargin: Boolean = false, valueIsLink: Boolean = false,  listener: Listener? = null) {
        // A null value hides the row, and any other value shows it and fills it. Setting up a
        // hidden row again therefore makes it visible.
        valueText?.apply {
            this@ParkingDetailPairView.show()
            setupWith(this, addTopMargin, valueIsLink, listener)
        } ?: this@ParkingDetailPairView.hide()
    }

    fun setupWith(nameText: String, valueText: String, addTopMargin: Boolean = false, valueIsLink: Boolean = false, listener: Listener? = null) {
        // The name is set before delegating so that its length counts in the weight calculation.
        nameTextView.text = nameText
        setupWith(valueText, addTopMargin, valueIsLink, listener)
    }

    //
    //
    //
    // LIFECYCLE METHODS
    //
    //

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.parking_place_pair_view, this)
        postLayoutInitialize()
        // `postLayoutInitialize` has already called `applyAttributes` while `styledAttributes` was
        // still null, so that first call did nothing. The call below is the one that applies the
        // XML texts.
        if (attrs != null) {
            val theme = context.theme
            styledAttributes = theme?.obtainStyledAttributes(attrs, R.styleable.ParkingDetailPairView, 0, 0)
        }
        applyAttributes()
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
        nameTextView = findViewById(R.id.parking_place_detail_pair_name_textView)
        valueTextView = findViewById(R.id.parking_place_detail_pair_value_textView)
    }

    private fun setupControls() {
        applyAttributes()
    }

    private fun applyAttributes() {
        styledAttributes?.let {
            nameText = it.getString(R.styleable.ParkingDetailPairView_nameText) ?: ""
            descriptionText = it.getString(R.styleable.ParkingDetailPairView_valueText) ?: ""
        }
        // After recycling, the array must not be read again; setting it to null makes any later
        // `applyAttributes` call a no-op.
        styledAttributes?.recycle()
        styledAttributes = null
    }

}
