/*
 * Holds the title, message and buttons of a dialog; each field is null until set.
 */
package de.zenlara.meinjena.model.middleware

class ExpectationFailedDialogData {

    var title: String? = null

    var message: String? = null

    var buttons: ExpectationFailedDialogButtonData? = null
}
