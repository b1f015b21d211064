/*
 * Decides whether a waste disposal reminder may be set, from two flags given at construction:
 * whether a location is selected and whether the user is logged in. The shared input is not used.
 */
package de.zenlara.meinjena.model.validator;

import de.zenlara.meinjena.error.Error;

import java.util.ArrayList;

public class ReminderPossibilityValidator extends AbstractValidator {

    /*
    ########################################
    ## Member variables and getters/setters
    ########################################
     */
    private boolean wasteDisposalLocationSelected;
    private boolean userLoggedIn;

    public boolean isWasteDisposalLocationSelected() {
        return this.wasteDisposalLocationSelected;
    }

    public boolean isUserLoggedIn() {
        return this.userLoggedIn;
    }

    public ReminderPossibilityValidator(boolean wasteDisposalLocationSelected, boolean userLoggedIn) {
        super();

        this.wasteDisposalLocationSelected = wasteDisposalLocationSelected;
        this.userLoggedIn = userLoggedIn;
    }

    /*
    ########################################
    ## Methods
    ########################################
     */

    @Override
    public boolean validate(ArrayList<Error.Code> errors) {

        // Starts true and is cleared by each failed check; both checks always run, so with neither
        // flag set a non-null list receives WasteDisposalLocationNotSelectedError and then
        // UserIsNotLoggedInError.
        boolean result = true;

        // Validate waste disposal location and logged in state

        if (isWasteDisposalLocationSelected() == false) {
            addErrorCodeToErrorList(Error.Code.WasteDisposalLocationNotSelectedError, errors);
            result = false;
        }

        if (isUserLoggedIn() == false) {
            addErrorCodeToErrorList(Error.Code.UserIsNotLoggedInError, errors);
            result = false;
        }

        return result;
    }
}
