/*
 * Checks a subscription number and a birthdate by running one validator on each, collecting both
 * validators' error codes in the caller's list.
 */
package de.zenlara.meinjena.model.validator

import de.zenlara.meinjena.error.Error.Code

class HandyTicketAddTicketValidator(val subscriptionNumber: String?, val birthdate: String?) : AbstractValidator() {

    override fun validate(outErrors: ArrayList<Code>?): Boolean {
        var isValid = true
        val handyTicketSubscriptionNumberValidator = HandyTicketSubscriptionNumberValidator()
        handyTicketSubscriptionNumberValidator.setInput(subscriptionNumber)
        // Infix and never short-circuits, so the birthdate check still runs after a failure here.
        isValid = isValid and handyTicketSubscriptionNumberValidator.validate(outErrors)

        val handyTicketBirthdateValidator = HandyTicketBirthdateValidator()
        handyTicketBirthdateValidator.setInput(birthdate)
        isValid = isValid and handyTicketBirthdateValidator.validate(outErrors)

        return isValid
    }

}
