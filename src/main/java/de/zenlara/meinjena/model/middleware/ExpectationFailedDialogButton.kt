/*
 * Holds a title and a url for one button of the expectation-failed dialog.
 */
package de.zenlara.meinjena.model.middleware

class ExpectationFailedDialogButton {

    var title: String? = null

    var url: String? = null
}
