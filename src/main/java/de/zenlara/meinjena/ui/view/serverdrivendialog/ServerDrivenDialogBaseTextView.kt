/*
 * Provides a text view base class that renders a list of server-sent text and link models as one
 * styled, tappable string. Both constructors wrap the context in the ServerDrivenDialogText theme
 * before setting letter spacing. Subclasses call populateWithTextAndLinkData, which joins the
 * values, records each part's offsets in a Span, and attaches a drawing span for text or a
 * clickable span for links. Margins come from abstract properties each subclass supplies and go to
 * ServerDrivenDialogViewHelper on every measure pass.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenBaseModel
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenLinkData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenLinkProperties
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextProperties
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextWeight
import de.zenlara.meinjena.ui.util.ClickableSpanNoUnderline
import de.zenlara.meinjena.ui.util.ServerDrivenDialogViewHelper

abstract class ServerDrivenDialogBaseTextView : AppCompatTextView {

    interface ClickListener {
        fun onClick(action: ServerDrivenBaseAction<*>)
    }

    private var marginSet: Boolean = false

    private val sketchLetterSpacing = 0.3f

    constructor(context: Context) : super(
        ContextThemeWrapper(context, R.style.ServerDrivenDialogText), null, R.style.ServerDrivenDialogText) {
        applyDefaultStyle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        ContextThemeWrapper(context, R.style.ServerDrivenDialogText), attrs, R.style.ServerDrivenDialogText) {
        applyDefaultStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Subclass margin values are read here, after construction, so their initializers have
        // already run.
        marginSet = ServerDrivenDialogViewHelper.setMargins(this,
                marginSet,
                marginLeft,
                marginTop,
                marginRight,
                marginBottom)
    }
    
    // Joins the child texts and links into one text and styles each part with its own span
    protected fun populateWithTextAndLinkData(childElements: List<ServerDrivenBaseModel<*>>?,
                                              clickListener: ClickListener?) {
        // Offsets are taken before appending, e.g. text "Read " then link "terms" give TextSpan
        // 0..5 and LinkSpan 5..10 over "Read terms"; a missing value appends nothing and gives
        // start equal to end.
        var completeText = ""

        val spans: MutableList<Span<out ServerDrivenBaseModel<*>>> = mutableListOf()
        // Elements that are neither text nor link data are skipped and leave nothing in the joined
        // text.
        childElements?.forEach {
            if (it is ServerDrivenTextData) {
                spans.add(Span.TextSpan(it,
                    completeText.length,
                    completeText.length + (it.properties?.value?.length ?: 0)))
                completeText += it.properties?.value ?: ""
            }

            if (it is ServerDrivenLinkData) {
                spans.add(Span.LinkSpan(it,
                    completeText.length,
                    completeText.length + (it.properties?.value?.length ?: 0)))
                completeText += it.properties?.value ?: ""
            }
        }

        val spannedText = SpannableString(completeText)
        context?.let { activityContext ->
            spans.forEach { span ->
                val color = when (span) {
                    is Span.LinkSpan -> span.data.properties?.color ?: ServerDrivenLinkProperties.defaultColor
                    is Span.TextSpan -> span.data.properties?.color ?: ServerDrivenTextProperties.defaultColor
                }
                // Resolves the weight with the same fallbacks, then maps it to the typeface enum
                // that both span kinds use.
                val typeface = when (
                    when (span) {
                        is Span.LinkSpan -> span.data.properties?.weight ?: ServerDrivenLinkProperties.defaultWeight
                        is Span.TextSpan -> span.data.properties?.weight ?: ServerDrivenTextProperties.defaultWeight
                    }) {
                    ServerDrivenTextWeight.normal -> ClickableSpanNoUnderline.SpanTypeface.Normal
                    ServerDrivenTextWeight.medium -> ClickableSpanNoUnderline.SpanTypeface.Medium
                    ServerDrivenTextWeight.bold -> ClickableSpanNoUnderline.SpanTypeface.Bold
                }
                // This when yields the span object, which the also block then attaches over the
                // recorded offsets.
                when (span) {
                    is Span.LinkSpan ->
                        object : ClickableSpanNoUnderline(activityContext, color, typeface) {
                            // Listener and action are looked up at tap time; a null of either
                            // makes the tap do nothing.
                            override fun onClick(widget: View) {
                                val action = span.data.action
                                if (action != null) clickListener?.onClick(action)
                            }
                        }
                    is Span.TextSpan ->
                        object : MetricAffectingSpan() {
                            // Applying the typeface while measuring as well keeps line layout in
                            // step with the glyph widths that are drawn.
                            override fun updateMeasureState(textPaint: TextPaint) {
                                updateTypeface(textPaint)
                            }

                            override fun updateDrawState(textPaint: TextPaint?) {
                                updateTypeface(textPaint)
                                textPaint?.color = color
                            }

                            private fun updateTypeface(textPaint: TextPaint?) {
                                when (typeface) {
                                    ClickableSpanNoUnderline.SpanTypeface.Normal -> textPaint?.typeface = Typeface.DEFAULT
                                    // Typeface has no medium constant, so it is built from the
                                    // sans-serif-medium family name.
                                    ClickableSpanNoUnderline.SpanTypeface.Medium -> textPaint?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                                    ClickableSpanNoUnderline.SpanTypeface.Bold -> textPaint?.typeface = Typeface.DEFAULT_BOLD
                                }
                            }
                        }
                }.also {
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
                    // span.
                    spannedText.setSpan(it,
                        span.start,
                        span.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // ClickableSpan taps are only delivered when LinkMovementMethod is set.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannedText, TextView.BufferType.SPANNABLE)
            isClickable = true
        }
    }

    private fun applyDefaultStyle() {
        // Letter spacing is in ems, so 0.3 is divided by the themed pixel text size, e.g. 0.3 / 42
        // px ≈ 0.0071 em; it is set once per construction.
        letterSpacing = sketchLetterSpacing / textSize
    }

    /**
     * Supplied by each subclass and read on every measure pass.
     */
    protected abstract val marginLeft: Int

    protected abstract val marginRight: Int

    protected abstract val marginTop: Int

    protected abstract val marginBottom: Int

    /**
     * Holds one child model with its start (inclusive) and end (exclusive) offsets in the joined
     * text; being sealed lets the styling when cover both kinds without an else branch.
     */
    sealed class Span<T : ServerDrivenBaseModel<*>>(
        val data: T,
        val start: Int,
        val end: Int) {
        class TextSpan(textData: ServerDrivenTextData, start: Int, end: Int) :
            Span<ServerDrivenTextData>(textData, start, end)

        class LinkSpan(linkData: ServerDrivenLinkData, start: Int, end: Int) :
            Span<ServerDrivenLinkData>(linkData, start, end)
    }
}
