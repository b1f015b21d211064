/*
 * Base for validators that only require input: null or empty input adds the subclass's error code
 * and fails, while anything else, even whitespace, passes.
 */
package de.zenlara.meinjena.model.validator

import de.zenlara.meinjena.error.Error

abstract class NotEmptyValidator() : AbstractValidator() {

    override fun validate(outErrors: ArrayList<Error.Code>?): Boolean {
        val input: String? = inputAsString()

        if (input.isNullOrEmpty()) {
            addErrorCodeToErrorList(getEmptyErrorCode(), outErrors)
            return false
        }
        return true
    }

    /**
     * Lets each subclass choose the code reported for empty input.
     */
    abstract fun getEmptyErrorCode(): Error.Code
}
