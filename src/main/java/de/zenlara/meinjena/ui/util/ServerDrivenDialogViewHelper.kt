/*
 * Turns server-described dialog styling into Android view settings: an alignment becomes a gravity
 * constant, a text weight becomes a typeface set through TextViewHelper, and margins are applied
 * behind a flag that the caller keeps and passes back in.
 */
package de.zenlara.meinjena.ui.util

import android.view.Gravity
import android.view.View
import android.widget.TextView

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenAlignment
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenTextWeight
import de.zenlara.meinjena.util.extensions.setMargins

object ServerDrivenDialogViewHelper {

    /**
     * A null or unlisted alignment yields START. START and END follow the layout direction, so
     * they swap sides under right-to-left locales.
     */
    fun getGravityFromAlignment (alignment: ServerDrivenAlignment?): Int {
        return when (alignment) {
            ServerDrivenAlignment.left -> Gravity.START
            ServerDrivenAlignment.center -> Gravity.CENTER
            ServerDrivenAlignment.right -> Gravity.END
            else -> Gravity.START
        }
    }

    /**
     * When marginSet is false, it applies the four margins and returns the extension's result.
     * When it is true, the view is left untouched and true is returned.
     */
    fun setMargins (view: View, marginSet: Boolean, marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int): Boolean {
        return if (!marginSet){
            view.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        } else {
            true
        }
    }

    fun setTypeface (textView: TextView, weight: ServerDrivenTextWeight?) {
        // A null weight falls back to Normal.
        val typeface = when (weight) {
            ServerDrivenTextWeight.normal -> TextViewHelper.MJTypeface.Normal
            ServerDrivenTextWeight.medium -> TextViewHelper.MJTypeface.Medium
            ServerDrivenTextWeight.bold -> TextViewHelper.MJTypeface.Bold
            else -> TextViewHelper.MJTypeface.Normal
        }
        TextViewHelper.setTypeface(textView, typeface)
    }
}
