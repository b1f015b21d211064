/*
 * A dialog button styled as primary, with the style applied both as the wrapping context theme and
 * as the default style.
 */
package de.zenlara.meinjena.ui.view.serverdrivendialog

import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

import de.zenlara.meinjena.R

class ServerDrivenDialogPrimaryButton(context: Context)
    : ServerDrivenDialogBaseButton(
        ContextThemeWrapper(context, R.style.ServerDrivenDialogButton_Primary),
        null,
        R.style.ServerDrivenDialogButton_Primary) {
}
