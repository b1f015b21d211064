/*
 * Requires a non-empty password, reporting EmptyPassword through the inherited empty check.
 */
package de.zenlara.meinjena.model.validator

import de.zenlara.meinjena.error.Error

class PasswordNotEmptyValidator() : NotEmptyValidator() {

    override fun getEmptyErrorCode(): Error.Code {
        return Error.Code.EmptyPassword
    }
}
