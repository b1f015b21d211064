/*
 * Accepts city names of at least two characters made only of ASCII letters, the accented letters
 * from À to ſ, spaces, parentheses, dots and hyphens; any other input records InvalidCityInput.
 */
package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

//--------------------------------------------------------------------------------------------------
/*
Comment: ^ is start anchor, $ is end anchor, ? matches 0 or 1 occurrences, + matches >= 1 occurrences, * matches >= 0 occurrences
*/
//--------------------------------------------------------------------------------------------------
public class CityInputValidator extends RegexStringValidator {

    /*
    ########################################
    ## Static constants
    ########################################
    */

    private static final String REGEX_STRING = "^[().\\- A-Za-zÀ-ſ]*$";

    /*
    ########################################
    ## Constructor
    ########################################
    */

    public CityInputValidator() {
        // A minimum length of 2 makes a null, empty or one-character input fail before the regex
        // runs: "A" fails at once, while "Au" is checked against the pattern.
        super(REGEX_STRING, Error.Code.InvalidCityInput, 2);
    }

    /*
    ########################################
    ## Methods
    ########################################
     */

    @Override
    public boolean validate(ArrayList<Error.Code> errors) {

        // Delegates unchanged to the inherited length and pattern check.
        boolean result = super.validate(errors);

        return result;
    }


}
