/*
 * Holds the optional positive and negative buttons of an expectation-failed dialog.
 */
package de.zenlara.meinjena.model.middleware

class ExpectationFailedDialogButtonData {

    var positive: ExpectationFailedDialogButton? = null

    var negative: ExpectationFailedDialogButton? = null
}
