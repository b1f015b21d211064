package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

//--------------------------------------------------------------------------------------------------
/*
Comment: ^ is start anchor, $ is end anchor, ? matches 0 or 1 occurrences, + matches >= 1 occurrences, * matches >= 0 occurrences
*/
//--------------------------------------------------------------------------------------------------
public class PhoneNumberValidator extends RegexStringValidator {

    /*
    ########################################
    ## Static constants
    ########################################
    */
    private static final String REGEX_STRING = "^.{4,}$";

    /*
    ########################################
    ## Constructor
    ########################################
    */

    public PhoneNumberValidator() {
        super(REGEX_STRING, Error.Code.InvalidPhoneNumber, 4);
    }

}
