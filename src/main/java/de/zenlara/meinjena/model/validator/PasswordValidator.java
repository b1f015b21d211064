/*
 * Checks the shared input as a password: null or empty input gives EmptyPassword, fewer than
 * MINIMUM_PASSWORD_LENGTH characters gives ShortPassword, and anything longer passes.
 */
package de.zenlara.meinjena.model.validator;

import android.text.TextUtils;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class PasswordValidator extends AbstractValidator {

    /*
    ########################################
    ## Static constants
    ########################################
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 8;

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
            result = false;
            addErrorCodeToErrorList(Error.Code.EmptyPassword, errors);
            return result;
        } else if (input.length() < MINIMUM_PASSWORD_LENGTH) {
            result = false;
            addErrorCodeToErrorList(Error.Code.ShortPassword, errors);
        } else {
            result = true;
        }

        return result;
    }
}
