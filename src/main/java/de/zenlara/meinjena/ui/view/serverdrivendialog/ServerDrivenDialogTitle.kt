/*
 * Shows the dialog title as HTML-formatted text in the title style, with its color, size, line
 * height and alignment taken from the server properties in setupWith. Margins are not set at
 * construction but on each measure pass through the view helper, with the marginSet flag handed to
 * it and stored back.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.os.Build
import android.text.Layout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTitleData
import de.zenlara.meinjena.ui.util.ServerDrivenDialogViewHelper
import de.zenlara.meinjena.util.HtmlHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx

class ServerDrivenDialogTitle(context: Context)
    : AppCompatTextView(ContextThemeWrapper(context, R.style.ServerDrivenDialogTitle), null, R.style.ServerDrivenDialogTitle) {

    private val marginLeft: Int = 30.fromDptoPx()
    private val marginRight: Int = 30.fromDptoPx()
    private val marginBottom: Int = 17.fromDptoPx()
    private val marginTop: Int = 0.fromDptoPx()

    private var marginSet = false

    init {
        applyDefaultStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super must run first because onMeasure has to end with a measured size set; the returned
        // flag is then stored and given back on the next pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        marginSet = ServerDrivenDialogViewHelper.setMargins(
            this, marginSet, marginLeft, marginTop, marginRight, marginBottom)
    }

    private fun applyDefaultStyle() {
    }

    internal fun setupWith(serverDrivenTitleData: ServerDrivenTitleData) {
        // Missing properties leave the title untouched.
        val titleProperties = serverDrivenTitleData.properties ?: return

        // Hyphenation frequency is only available from API 23 (M) on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
        }

        // A null value keeps the current text.
        titleProperties.value?.let {
            text = HtmlHelper.fromHtml(it)
        }
        setTextColor(titleProperties.color)
        // The textSize setter takes scaled pixels (sp), while the line height below is given in dp
        // and converted to pixels.
        textSize = titleProperties.textSize
        setLineHeight(titleProperties.lineHeight.fromDptoPx())
        gravity = ServerDrivenDialogViewHelper.getGravityFromAlignment(titleProperties.alignment)
    }
}
