package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

//--------------------------------------------------------------------------------------------------
/*
Comment: ^ is start anchor, $ is end anchor, ? matches 0 or 1 occurrences, + matches >= 1 occurrences, * matches >= 0 occurrences
*/
//--------------------------------------------------------------------------------------------------
public class AlphaInputValidator extends RegexStringValidator {

    /*
    ########################################
    ## Static constants
    ########################################
    */

    private static final String REGEX_STRING = "^[A-Za-zÀ-ſ]*$";

    /*
    ########################################
    ## Constructor
    ########################################
    */

    public AlphaInputValidator() {
        super(REGEX_STRING, Error.Code.InvalidAlphaInput, 0);
    }
}
