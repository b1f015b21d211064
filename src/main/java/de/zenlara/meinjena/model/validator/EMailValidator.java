/*
 * Checks the shared input as an email address: null or empty input yields EmptyEMailAddress,
 * otherwise the Android EMAIL_ADDRESS pattern must match or InvalidEMailAddress is recorded.
 */
package de.zenlara.meinjena.model.validator;

import android.text.TextUtils;
import android.util.Patterns;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class EMailValidator extends AbstractValidator {

    /*
    ########################################
    ## Methods
    ########################################
     */

    @Override
    public boolean validate(ArrayList<Error.Code> errors) {

        boolean result = false;

        String input = inputAsString();

        if (TextUtils.isEmpty(input)) {
            addErrorCodeToErrorList(Error.Code.EmptyEMailAddress, errors);
            result = false;
        } else {
            // isValidEmail repeats the empty check, so it can also be called directly on any text.
            result = isValidEmail(input);
            if ((result == false) && (errors != null)) {
                addErrorCodeToErrorList(Error.Code.InvalidEMailAddress, errors);
            }
        }

        return result;

    }

    public boolean isValidEmail(CharSequence email) {

        boolean result = false;

        if (TextUtils.isEmpty(email)) {
            result = false;
        } else {
            // matches() requires the whole input to fit the pattern, not just a part of it.
            result = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        return result;
    }
}
