/*
 * Shows an icon next to a text line, inflated from its own layout, with no background or click
 * handler set here. The constructor inflates and binds the child views, then reads the imageSource
 * and text XML attributes into properties whose setters update those views. setSpannableText is a
 * second way to fill the text: it keeps spans and makes link spans respond to taps.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R

/*
    XML Example:

    <de.zenlara.meinjena.ui.view.WifiImageWithTextPairView
        android:id="@+id/helloWorldButtonView"
        android:layout_width="match_parent"
        android:layout_height="wrap_content"
        android:layout_marginEnd="@dimen/layout_main_margin"
        android:layout_marginStart="@dimen/layout_main_margin"
        android:layout_marginTop="@dimen/margin_items"
        app:text="hello"
        app:imageSource="@drawable/ic_home_24dp" />
 */

class WifiImageWithTextPairView : ConstraintLayout {

    // region Sub views
    private var imageView: ImageView? = null
    private var textView: MeinJenaTextView? = null

    // region Public properties (communication in/out)

    var imageSource: Int? = null
        set(value) {
            field = value
            imageView?.apply {
                // A null resource id clears the image instead of loading a drawable.
                if(value != null)
                    setImageDrawable(ContextCompat.getDrawable(context, value))
                else
                    setImageBitmap(null)
            }
        }

    var viewListener: Listener? = null

    var descriptionText: String = ""
        set(value) {
            field = value
            // Only plain text goes through here; styled text with links needs setSpannableText.
            textView?.text = value
        }

    private var styledAttributes: TypedArray? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.wifi_image_with_text_pair_view, this)
        // Runs while styledAttributes is still null, so the applyAttributes call inside
        // setupControls changes nothing; the call below applies the XML values.
        postLayoutInitialize()

        if(attrs != null)
            styledAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.WifiImageWithTextPairView, 0, 0)

        applyAttributes()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        imageView = findViewById(R.id.wifi_image_with_text_pair_imageView)
        textView = findViewById(R.id.wifi_image_with_text_pair_textView)
    }

    private fun setupControls() {
        applyAttributes()
    }

    private fun applyAttributes() {
        styledAttributes?.apply {
            // An absent imageSource attribute gives getResourceId's default 0, which takeIf maps
            // to null, so the image is cleared.
            imageSource = getResourceId(R.styleable.WifiImageWithTextPairView_imageSource, 0).takeIf { it != 0 }
            descriptionText = getString(R.styleable.WifiImageWithTextPairView_text) ?: ""
        }
        // The array is recycled once and then dropped, so no later call reads a recycled array.
        styledAttributes?.recycle()
        styledAttributes = null
    }

    fun setSpannableText(spannableString: SpannableString) {
        textView?.apply {
            // Without this movement method, clickable spans are drawn but do not react to taps.
            movementMethod = LinkMovementMethod.getInstance()

            // SPANNABLE keeps the spans on the stored text; descriptionText is not changed and
            // still holds its last plain value.
            setText(spannableString, TextView.BufferType.SPANNABLE)
            isClickable = true
        }
    }

    interface Listener {
        fun onValueTextClicked()
    }
}
