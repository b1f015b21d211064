/*
 * Validates a registration form kept in its own fields. The email, the password and its
 * confirmation each go through their own validator; then the code checks that the two passwords
 * are equal and that terms and privacy were accepted. Every check runs whatever earlier checks
 * returned, so the list collects all problems at once, and the result is true only when none
 * failed.
 */
package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class RegistrationValidator extends AbstractValidator {

    /*
    ########################################
    ## Member variables and getters/setters
    ########################################
     */
    private String email;
    private String password;
    private String confirmPassword;
    private boolean termsAccepted;
    private boolean privacyAccepted;

    public String getEmail() {
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }

    public String getConfirmPassword() {
        return this.confirmPassword;
    }

    public boolean isTermsAccepted() {
        return this.termsAccepted;
    }

    public boolean isPrivacyAccepted() {
        return this.privacyAccepted;
    }

    /**
     * Private, so callers outside the class must supply all five values.
     */
    private RegistrationValidator() {
        super();
    }

    public RegistrationValidator(String email, String password, String confirmPassword, boolean termsAccepted, boolean privacyAccepted) {
        super();

        this.email = email;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.termsAccepted = termsAccepted;
        this.privacyAccepted = privacyAccepted;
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
        result &= emailValidator.validate(errors);

        PasswordValidator passwordValidator = new PasswordValidator();
        passwordValidator.setInput(getPassword());
        result &= passwordValidator.validate(errors);

        // The confirmation gets its own PasswordValidator run, and since addErrorCodeToErrorList
        // skips duplicates, an empty password and an empty confirmation add EmptyPassword only
        // once while both still make the result false.
        PasswordValidator passwordConfirmValidator = new PasswordValidator();
        passwordConfirmValidator.setInput(getConfirmPassword());
        result &= passwordConfirmValidator.validate(errors);

        // Compared after the individual checks, so a mismatch is reported alongside any empty or
        // length errors: "abcdefgh" and "abcdefgi" both pass the length check but add
        // PasswordsDoNotMatch.
        if (getPassword().equals(getConfirmPassword()) == false) {
            addErrorCodeToErrorList(Error.Code.PasswordsDoNotMatch, errors);
            result = false;
        }

        if (isTermsAccepted() == false) {
            addErrorCodeToErrorList(Error.Code.TermsDenied, errors);
            result = false;
        }

        if (isPrivacyAccepted() == false) {
            addErrorCodeToErrorList(Error.Code.PrivacyDenied, errors);
            result = false;
        }

        return result;
    }
    //----------------------------------------------------------------------------------------------
}
