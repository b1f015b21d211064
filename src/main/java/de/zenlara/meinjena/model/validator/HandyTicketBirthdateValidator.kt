package de.zenlara.meinjena.model.validator

import android.text.TextUtils
import de.zenlara.meinjena.error.Error.Code
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checks the birth date entered for a handy ticket: a real date in the form dd.MM.yyyy (as BirthdayFormatTextWatcher
 * formats it), not in the future.
 */
class HandyTicketBirthdateValidator : RegexStringValidator("^[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}$", Code.InvalidHandyTicketBirthdate, 0) {

    override fun validate(outErrors: ArrayList<Code>?): Boolean {
        val birthdate = inputAsString()
        if (TextUtils.isEmpty(birthdate)) {
            addErrorCodeToErrorList(Code.EmptyHandyTicketBirthdate, outErrors)
            return false
        }
        if (!super.validate(outErrors)) {
            return false
        }
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).apply { isLenient = false }
        val date = try {
            format.parse(birthdate)
        } catch (e: ParseException) {
            null
        }
        if (date == null || date.after(Date())) {
            addErrorCodeToErrorList(Code.InvalidHandyTicketBirthdate, outErrors)
            return false
        }
        return true
    }
}
