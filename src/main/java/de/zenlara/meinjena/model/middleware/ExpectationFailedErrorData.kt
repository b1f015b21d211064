/*
 * Carries an expectation-failed error's service provider uid and optional dialog description.
 */
package de.zenlara.meinjena.model.middleware

class ExpectationFailedErrorData {

    var serviceProviderUid: String? = null

    var dialog: ExpectationFailedDialogData? = null
}
