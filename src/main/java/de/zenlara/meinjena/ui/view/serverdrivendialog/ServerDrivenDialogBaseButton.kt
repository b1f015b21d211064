/*
 * Provides a button base class that styles itself from server-sent button data and reports that
 * data's action when tapped. The constructor sets letter spacing once, setupWith then fills in
 * text, colors and click handling, and each measure pass hands the fixed dp margins to
 * ServerDrivenDialogViewHelper, keeping the flag it returns for the next pass.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenButtonData
import de.zenlara.meinjena.ui.util.ServerDrivenDialogViewHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx

abstract class ServerDrivenDialogBaseButton(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatButton(context, attrs, defStyleAttr) {

    interface ClickListener {
        fun onClick(action : ServerDrivenBaseAction<*>)
    }

    private var marginSet: Boolean = false

    /**
     * Must stay declared above the init block: initializers run in order, so applyDefaultStyle
     * would otherwise read 0 here.
     */
    private val sketchLetterSpacing = 0.25f

    init {
        applyDefaultStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        marginSet = ServerDrivenDialogViewHelper.setMargins(this,
                marginSet,
                marginLeft,
                marginTop,
                marginRight,
                marginBottom)
    }

    internal fun setupWith(serverDrivenButtonData: ServerDrivenButtonData, clickListener: ClickListener? = null) {

        // If properties are missing, we just won't display content
        val properties =
            serverDrivenButtonData.properties ?: return

        text = properties.value
        setTextColor(properties.color)
        // Tints whatever background drawable the theme gave the button rather than replacing it.
        background.setTint(properties.background)

        // set up listener
        setOnClickListener {
            // The action is read at tap time, not at setup; a null action or a null listener makes
            // the tap do nothing.
            val action =
                serverDrivenButtonData.action
            if (action != null) clickListener?.onClick(action)
        }
    }

    private fun applyDefaultStyle() {
        // letterSpacing is in ems, so the constant is divided by the pixel text size, e.g. 0.25 /
        // 40 px = 0.00625 em; it is computed once at construction and does not follow later text
        // size changes.
        letterSpacing = sketchLetterSpacing / textSize
    }

    private val marginLeft: Int = fromDptoPx(24)

    private val marginRight: Int = fromDptoPx(24)

    private val marginTop: Int = fromDptoPx(0)

    private val marginBottom: Int = fromDptoPx(8)

}
