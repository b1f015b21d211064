package de.zenlara.meinjena.ui.util

import android.app.Activity

import de.zenlara.meinjena.error.Error

/**
 * Implement on a UI layer to open up an alert dialog to present an localised error message.
 */
interface ErrorPresentation {

    /**
     * Implement to take over the control, if the error dialog is shown or not.
     */
    var shouldDisplayError: Boolean

    fun presentError(error: Error?, activity: Activity)

    fun presentError(title: String?, message: String?, activity: Activity)
}
