/*
 * Requires a non-empty user name, reporting EmptyUserName through the inherited empty check.
 */
package de.zenlara.meinjena.model.validator

import de.zenlara.meinjena.error.Error

class UsernameNotEmptyValidator : NotEmptyValidator() {

    override fun getEmptyErrorCode(): Error.Code {
        return Error.Code.EmptyUserName
    }

}
