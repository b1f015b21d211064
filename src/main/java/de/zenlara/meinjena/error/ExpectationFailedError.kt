/*
 * Attaches an ExpectationFailedErrorData payload to an Error whose domain, code and message go to
 * the base class.
 */
package de.zenlara.meinjena.error

import de.zenlara.meinjena.model.middleware.ExpectationFailedErrorData

class ExpectationFailedError(domain: Domain?, code: Code?, message: String?, val data: ExpectationFailedErrorData): Error(domain, code, message) {
    companion object {
        fun createExpectationFailedError(code: Code, message: String, data: ExpectationFailedErrorData): ExpectationFailedError {
            // The domain is always Validation, whatever code is passed.
            return ExpectationFailedError(Domain.Validation, code, message, data)
        }
    }
}
