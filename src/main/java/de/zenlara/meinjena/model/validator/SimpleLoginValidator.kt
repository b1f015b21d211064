/*
 * Checks that a user name and a password pass their not-empty validators, running both and
 * gathering their error codes in the caller's list.
 */
package de.zenlara.meinjena.model.validator

import de.zenlara.meinjena.error.Error

class SimpleLoginValidator : AbstractValidator {
    private lateinit var userName: String
    private lateinit var password: String

    /**
     * Leaves both lateinit fields unset, so validate throws UninitializedPropertyAccessException
     * on this instance.
     */
    constructor() : super()

    /**
     * init method for predefined values to validate
     */
    constructor(email: String, password: String) {
        this.userName = email
        this.password = password
    }

    override fun validate(outErrors: ArrayList<Error.Code>?): Boolean {
        var isValid = true

        val usernameValidator = UsernameNotEmptyValidator()
        usernameValidator.setInput(userName)
        isValid = isValid and usernameValidator.validate(outErrors)

        val passwordValidator = PasswordNotEmptyValidator()
        passwordValidator.setInput(password)
        // The result is true only when both checks pass.
        isValid = isValid and passwordValidator.validate(outErrors)

        return isValid
    }
}
