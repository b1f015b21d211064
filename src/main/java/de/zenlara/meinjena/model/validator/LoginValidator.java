/*
 * Validates login credentials kept in its own fields by running a fresh EMailValidator on the
 * email and a fresh PasswordValidator on the password, then combines both results.
 */
package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class LoginValidator extends AbstractValidator {

    /*
    ########################################
    ## Member variables and getters/setters
    ########################################
     */
    private String email;
    private String password;

    public String getEmail() {
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Private, so code outside this class must use the two-argument constructor.
     */
    private LoginValidator() {
        super();
    }

    public LoginValidator(String email, String password) {
        super();

        this.email = email;
        this.password = password;
    }

    /*
    ########################################
    ## Methods
    ########################################
     */

    //----------------------------------------------------------------------------------------------
    @Override
    public boolean validate(ArrayList<Error.Code> errors) {

        boolean result = false;

        // Validate username/email and password
        result = true;

        EMailValidator emailValidator = new EMailValidator();
        emailValidator.setInput(getEmail());
        // The &= operator does not short-circuit, so the password check still runs after an email
        // failure and both validators write to the same list; an empty email and a 5-character
        // password give EmptyEMailAddress and ShortPassword with result false.
        result &= emailValidator.validate(errors);

        PasswordValidator passwordValidator = new PasswordValidator();
        passwordValidator.setInput(getPassword());
        result &= passwordValidator.validate(errors);

        return result;
    }
    //----------------------------------------------------------------------------------------------
}
