/*
 * Base for input validators: a subclass implements the code-list validate, and callers use the
 * Context overload, which runs it and turns each collected Error.Code into a localized Error
 * through createValidationError. Subclasses keep what they check either in the shared input object
 * or in their own fields. They report failures with addErrorCodeToErrorList, so each code appears
 * once. The boolean result and the error list are separate outputs: a caller that passes no
 * context or no list still gets the boolean but no errors.
 */
package de.zenlara.meinjena.model.validator;

import android.content.Context;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public abstract class AbstractValidator {

    /*
    ########################################
    ## Member variables and getters/setters
    ########################################
     */

    private Object input;

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    /**
     * Casts the shared input to String, so it throws ClassCastException when the input was set to
     * a non-String object; a null input yields null.
     */
    public String inputAsString() {
        return (String)this.input;
    }


    /*
    ########################################
    ## Methods
    ########################################
     */

    public boolean validate(final Context context, ArrayList<de.zenlara.meinjena.error.Error> errors) {

        boolean result = false;

        // Stays null unless both context and errors are given; with a null list
        // addErrorCodeToErrorList ignores every code, so the subclass then only computes the
        // result.
        ArrayList<de.zenlara.meinjena.error.Error.Code> codes = null;

        if ((context != null) && (errors != null)) {
            codes = new ArrayList<de.zenlara.meinjena.error.Error.Code>();
        }

        // call validate implemented in derived classes
        result = validate(codes);

        // Each collected code becomes one Error appended to the caller's list; entries already in
        // errors are kept, and codes added through addErrorCodeToErrorList are unique within one
        // call.
        if ((codes != null) && (codes.isEmpty() == false) && (errors != null)) {
            for (Error.Code code : codes) {
                errors.add(createValidationError(code, context));
            }
        }

        return result;
    }

    /**
     * Each subclass implements this: return true when its data passes, and append failure codes to
     * the given list, which may be null when the caller wants only the result.
     */
    public abstract boolean validate(ArrayList<de.zenlara.meinjena.error.Error.Code> errors);

    /**
     * Returns null when context or code is null; otherwise it looks up the string resource for the
     * code, and a code without a case here passes a null message on.
     */
    public static Error createValidationError(Error.Code code, Context context) {

        if (context == null) {
            return null;
        }

        if (code == null) {
            return null;
        }

        String message = null;

        switch (code) {
            case PasswordsDoNotMatch:
                message = context.getString(R.string.register_error_passwords_do_not_match);
                break;
            case TermsDenied:
                message = context.getString(R.string.register_terms_denied);
                break;
            case PrivacyDenied:
                message = context.getString(R.string.register_error_privacy_denied);
                break;
            case EmptyEMailAddress:
                message = context.getString(R.string.error_empty_email);
                break;
            case InvalidEMailAddress:
                message = context.getString(R.string.error_invalid_email);
                break;
            case EmptyPassword:
                message = context.getString(R.string.error_empty_password);
                break;
            case ShortPassword:
                message = context.getString(R.string.error_short_password);
                break;
            case InvalidAlphaInput:
                message = context.getString(R.string.error_invalid_alpha_input);
                break;
            case InvalidStreetInput:
                message = context.getString(R.string.error_invalid_street_input);
                break;
            case InvalidCityInput:
                message = context.getString(R.string.error_invalid_city_input);
                break;
            case InvalidNameInput:
                message = context.getString(R.string.error_invalid_name_input);
                break;
            case InvalidPostcodeInput:
                message = context.getString(R.string.error_invalid_postcode_input);
                break;
            case WasteDisposalLocationNotSelectedError:
                message = context.getString(R.string.waste_disposal_error_location_not_selected);
                break;
            case UserIsNotLoggedInError:
                message = context.getString(R.string.waste_disposal_error_user_not_logged_in);
                break;
            case InvalidPhoneNumber:
                message = context.getString(R.string.error_invalid_phone_number);
                break;
            case EmptyUserName:
                message = context.getString(R.string.error_invalid_user_name);
                break;
            case EmptyHandyTicketSubscriptionNumber:
                message = context.getString(R.string.handy_ticket_add_ticket_screen_login_validation_error_subscription_number_empty_message);
                break;
            case InvalidHandyTicketSubscriptionNumber:
                message = context.getString(R.string.handy_ticket_add_ticket_screen_login_validation_error_subscription_number_invalid_message);
                break;
            case EmptyHandyTicketBirthdate:
                message = context.getString(R.string.handy_ticket_add_ticket_screen_login_validation_error_birthdate_empty_message);
                break;
            case InvalidHandyTicketBirthdate:
                message = context.getString(R.string.handy_ticket_add_ticket_screen_login_validation_error_birthdate_invalid_message);
                break;
            default:
                break;
        }

        return Error.createValidationError(code, message);
    }

    /*
    ########################################
    ## Helper methods
    ########################################
     */

    /***
     * Adds a new error code to the given error list
     *
     * @param errorCode
     * @param errorCodes
     * @return
     */
    protected boolean addErrorCodeToErrorList(final Error.Code errorCode, final ArrayList<Error.Code> errorCodes) {

        boolean result = false;

        // Adds only a non-null code to a non-null list, and skips a code already present, so
        // adding ShortPassword twice leaves one entry; returns true only when something was added.
        if ((errorCode != null) && (errorCodes != null)) {
            if (errorCodes.contains(errorCode) == false) {
                errorCodes.add(errorCode);
                result = true;
            }
        }

        return result;
    }

    protected boolean addErrorToErrorList(final Error error, final ArrayList<Error> errors) {

        boolean result = false;

        // An error is added only when it is non-null and its isValid check passes; unlike
        // addErrorCodeToErrorList, this does not filter duplicates.
        if ((error != null) && (errors != null) && (error.isValid())) {
            errors.add(error);
            result = true;
        }

        return result;
    }
}
