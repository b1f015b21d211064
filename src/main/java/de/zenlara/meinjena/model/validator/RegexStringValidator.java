/*
 * Validates the shared input against a regular expression, after an optional minimum-length check,
 * and records the one configured code on failure; concrete validators pass their pattern, code and
 * length through the constructor.
 */
package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class RegexStringValidator extends AbstractValidator {

    /*
    ########################################
    ## Member variables and getters/setters
    ########################################
     */

    private String regex;
    private Error.Code code;
    /**
     * Zero or less turns the length check off and leaves the regex alone to decide.
     */
    private int minStringLength;

    /*
    ########################################
    ## Constructor
    ########################################
     */

    public RegexStringValidator(final String regex, final Error.Code code, int minStringLength) {
        this.regex = regex;
        this.code = code;
        this.minStringLength = minStringLength;
    }

    /*
    ########################################
    ## Methods
    ########################################
     */

    @Override
    public boolean validate(ArrayList<Error.Code> errors) {

        boolean hasErrors = false;

        if (this.minStringLength > 0) {
            String input = inputAsString();

            // A failed length check skips the regex: with a minimum of 4, the input "12" fails
            // without being matched.
            if ((input == null) || (input.length() < this.minStringLength)) {
                hasErrors = true;
            }
        }

        if (hasErrors == false) {
            // String.matches needs the whole input to match the pattern.
            if (inputAsString().matches(this.regex) == false) {
                hasErrors = true;
            }
        }

        if (hasErrors == true) {
            addErrorCodeToErrorList(this.code, errors);
        }

        // Returns the inverse of hasErrors, so true means valid.
        return !hasErrors;

    }
}
