/*
 * Checks a subscription number: null or empty input fails with EmptyHandyTicketSubscriptionNumber,
 * and otherwise the inherited regex accepts only one or more digits and hyphens.
 */
package de.zenlara.meinjena.model.validator

import android.text.TextUtils
import de.zenlara.meinjena.error.Error.Code

class HandyTicketSubscriptionNumberValidator : RegexStringValidator("^[0-9-]{1,}$", Code.InvalidHandyTicketSubscriptionNumber, 0) {

    override fun validate(outErrors: ArrayList<Code>?): Boolean {
        // Returns before the regex check, so empty input adds only the empty code.
        if (TextUtils.isEmpty(inputAsString())) {
            addErrorCodeToErrorList(Code.EmptyHandyTicketSubscriptionNumber, outErrors)
            return false
        }
        return super.validate(outErrors)
    }

}
