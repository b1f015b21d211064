/*
 * A dialog button styled as secondary, with that style applied both through a wrapping context
 * theme and as the default style.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

import de.zenlara.meinjena.R

class ServerDrivenDialogSecondaryButton(context: Context)
    : ServerDrivenDialogBaseButton(
        ContextThemeWrapper(context, R.style.ServerDrivenDialogButton_Secondary),
        null,
        R.style.ServerDrivenDialogButton_Secondary) {
}
