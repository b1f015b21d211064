package de.zenlara.meinjena.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.EnergyPortalManager;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.model.middleware.helper.AppUserData;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.AppGetUserDataNetworkRequest;
import de.zenlara.meinjena.ui.activity.LoginActivity;
import de.zenlara.meinjena.ui.dialog.CustomDialog;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.MeinJenaDefines;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

/**
 * This helper validates the state of the meinJENA-Account and optionally third party service accounts.
 * Validation is done in the following order:
 * 1. check if internet connection exists
 * 2. check if user is logged in with a meinJENA-Account
 * 3. check if user has validated email address
 * 4. check if the requested service is already connected/authorized
 * 5. present UI tu connect the service account if its not already connected (with or without a setup dialog, depending on showDialog)
 */
public class ValidationCheckHelper {
    public enum ValidationType {
        ReservationAvailability,
        RealEstateOfferRequest,
        EnergyPortal,
        ShopProductCheckout
    }

    public interface ValidationCheckHelperCompletionListener {
        void finished(boolean validationSuccess);
    }

    /**
     * The helper method ValidationCheckHelper to check the meinJENA account logged in state and the validated state of the email address.
     * If the meinJENA account is validated and a third party service is transmitted to the helper by parameter service and the given service
     * is not authorized - the service account connection will be started by UI.
     * The type of service the given service is set with param validationType.
     * The activity for UI-feedback will be transmitted from the caller by param activity.
     * If the fragment is not null the call will result in a startActivityForResult of the fragment. Otherwise the result will be forwared to the related activity.
     * @param activity The AppCompatActivity the UI feedback should be shown on, if the user account is not setup.
     * @param fragment Optional parameter when a fragment should handle the resulting activities - may null!
     * @param validationType Defines the type of service the front end wants to be checked.
     * @param service In case the given service is not authorized and the logged in user has a validated email - the UI feedback for an account connection will be presented to the user.
     * @param showDialog define if a setup dialog should be presented before connecting a not authorized service account
     * @param completion The ValidationCheckHelperCompletionListener completion delivers a boolean defining if the validation check was passed. It is only called once the meinJENA account has a validated email address; it delivers false if no service is given or the service is not authorized.
     */
    public static void checkValidationStates(final AppCompatActivity activity, final Fragment fragment, final ValidationType validationType, final AbstractService service, final boolean showDialog, final ValidationCheckHelperCompletionListener completion) {
        // check for internet connection
        if (checkInternetConnection()) {
            //check for meinjena account logged in
            if (checkMeinJenaAccountLogin()) {
                // check for validated email address
                if (checkMeinJenaAccountEmailValidation()) {
                    TDLog.i("email validated");
                    // meinJENA account is fine, now check for third party service account authorization
                    handleCompletion(true, activity, validationType, service, completion, showDialog);
                } else {
                    TDLog.i("email not validated yet");
                    // refresh user data
                    showCheckValidAccountsDialog(activity, validationType, service, completion, showDialog);
                }
            } else {
                TDLog.i("not logged in with meinjena account");
                // meinJENA account fails, present setup login UI
                showSetupMeinJenaAccountDialog(activity, fragment, validationType);
            }
        } else {
            TDLog.i("not connected with internet");
            DialogHelper.showNoInternetConnectionDialog(activity);
        }
    }


    /**
     * Internal helper to check for any internet connectivity.
     * @return boolean internet connectivity
     */
    private static boolean checkInternetConnection() {
        return NetworkingHelper.haveNetworkConnection(getContext());
    }

    /**
     * Internal helper to check if user is logged in with a meinJENA account
     * @return boolean login state
     */
    private static boolean checkMeinJenaAccountLogin() {
        return APIController.Companion.getInstance(getContext()).isUserLoggedIn();
    }

    /**
     * Internal helper to check if the users email address is validated
     * @return boolean validated state
     */
    private static boolean checkMeinJenaAccountEmailValidation() {
        return APIController.Companion.getInstance(getContext()).isUserEmailValidated();
    }

    /**
     * Internal helper to check if the user has authorized the third party "service".
     * @return boolean authorized State
     */
    private static boolean checkServiceAccount(final AbstractService service) {
        return service.isAuthorized();
    }


    /**
     * Performs a fetchUser request to the meinJENA backend to update the API Controller user data object.
     * Here we check if the email address is validated and start further checks to the related third party services.
     *
     * @param activity The AppCompatActivity the UI feedback should be shown on, if the user account is not setup.
     * @param validationType Defines the type of service the front end wants to be checked.
     * @param service In case the given service is not authorized and the logged in user has a validated email - the UI feedback for an account connection will be presented to the user.
     * @param completion The ValidationCheckHelperCompletionListener completion delivers a boolean defining if the validation check was passed. It is only called if the fetched user has a validated email address.
     * @param showDialog define if a setup dialog should be presented before connecting a not authorized service account
     */
    private static void showCheckValidAccountsDialog(final AppCompatActivity activity, final ValidationType validationType, final AbstractService service, final ValidationCheckHelperCompletionListener completion, final boolean showDialog) {
        // show progress
        String dialogTitle = activity.getString(R.string.public_transport_product_check_of_validated_accounts);
        final CustomDialog customDialog = CustomDialog.newInstance();
        customDialog.setTitle(dialogTitle)
                .setProgressBarVisibility(View.VISIBLE)
                .setTextContent(null)
                .setButton(CustomDialog.ButtonPostion.First, activity.getString(R.string.dialog_cancel), new CustomDialog.DialogButtonClickedListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setDialogCancelable(false)
                .show(activity.getFragmentManager(), null);

        // Add delay to dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // update user with sync request
                APIController.Companion.getInstance(getContext()).fetchUser(new APIController.APIControllerCompletionListener() {
                    @Override
                    public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
                        Error error = null;
                        if (request != null) {
                            error = request.getError();
                        }
                        // remove progress bar
                        handleFetchUserError(activity, error);
                        customDialog.dismiss();
                    }

                    @Override
                    public void finished(AbstractNetworkRequest request, boolean success, Error error) {
                        customDialog.dismiss();
                        if (success) {
                            //everything up to date
                            if (request instanceof AppGetUserDataNetworkRequest) {
                                handleFetchUserSuccess((AppGetUserDataNetworkRequest) request, activity, validationType, service, completion, showDialog);
                            }
                        } else {
                            handleFetchUserError(activity, error);
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * Presents a UI to setup the meinJENA account.
     * The method will start the LoginActivity for result from the transmitted fragment or activity.
     *
     * @param activity The AppCompatActivity the UI feedback should be shown on, if the user account is not setup.
     * @param fragment When null the Fragment will be ignored. Otherwise the Fragment set will return to the onActivityResult method with the request code RequestCode.LOGIN.ordinal ().
     * @param validationType Defines the type of service the front end wants to be checked.
     */
    private static void showSetupMeinJenaAccountDialog(final AppCompatActivity activity, @Nullable final Fragment fragment, final ValidationType validationType) {
        String dialogTitle = activity.getString(R.string.validation_meinjena_account_dialog_title);
        String message = null;
        if (validationType == ValidationType.ReservationAvailability) {
            message = getContext().getString(R.string.reservation_validation_meinjena_missing_account_dialog_message);
        }
        if (validationType == ValidationType.RealEstateOfferRequest) {
            message = getContext().getString(R.string.real_estate_offer_request_validation_meinjena_missing_account_dialog_message);
        }
        if (validationType == ValidationType.EnergyPortal) {
            message = getContext().getString(R.string.energy_portal_validation_meinjena_missing_account_dialog_message);
        }
        if (validationType == ValidationType.ShopProductCheckout) {
            message = getContext().getString(R.string.shop_validation_meinjena_missing_account_dialog_message);
        }
        CustomDialog customDialog = CustomDialog.newInstance();
        customDialog.setTitle(dialogTitle)
                .setProgressBarVisibility(View.GONE)
                .setTitleImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.onboarding_dialog_einrichtung_meinjena))
                .setTextContent(message)
                .setButton(CustomDialog.ButtonPostion.First, activity.getString(R.string.validation_meinjena_account_dialog_setup), new CustomDialog.DialogButtonClickedListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("SHOW_REGISTER_BUTTON_BOOLEAN", true);
                        intent.putExtra("SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN", true);
                        intent.putExtra("SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN", true);
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, MeinJenaDefines.RequestCode.LOGIN.ordinal());
                        } else {
                            activity.startActivityForResult(intent, MeinJenaDefines.RequestCode.LOGIN.ordinal());
                        }
                        dialog.dismiss();
                    }
                })
                .setButton(CustomDialog.ButtonPostion.Second, activity.getString(R.string.dialog_later), new CustomDialog.DialogButtonClickedListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setDialogCancelable(false)
                .show(activity.getFragmentManager (), null);
    }


    private static void showSetupServiceAccountDialog(final AppCompatActivity activity, final ValidationType validationType, final AbstractService service) {
        String dialogTitle = "";
        String message = "";
        String positiveButtonTitle = "";
        if (validationType == ValidationType.EnergyPortal) {
            dialogTitle = activity.getString(R.string.validation_energy_portal_account_dialog_title);
            message = activity.getString(R.string.validation_energy_portal_account_dialog_message);
            positiveButtonTitle = activity.getString(R.string.validation_energy_portal_account_dialog_setup);
        }
        CustomDialog dialog = CustomDialog.newInstance();
        String serviceIconUid = null;
        ServiceInformation serviceInformation = service.getServiceInformation();
        if (serviceInformation != null) {
            serviceIconUid = serviceInformation.getIconUid();
        }
        dialog.setTitle(dialogTitle)
                .setProgressBarVisibility(View.GONE)
                .setTitleImageDatabaseUid(serviceIconUid)
                .setTextContent(message)
                .setButton(CustomDialog.ButtonPostion.First, positiveButtonTitle, new CustomDialog.DialogButtonClickedListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        onConnectAccountPositiveButtonClicked(activity, validationType, service);
                        dialog.dismiss();
                    }
                })
                .setButton(CustomDialog.ButtonPostion.Second, activity.getString(R.string.dialog_later), new CustomDialog.DialogButtonClickedListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setDialogCancelable(false)
                .show(activity.getFragmentManager(), null);
    }

    private static void onConnectAccountPositiveButtonClicked(final AppCompatActivity activity, final ValidationType validationType, final AbstractService service) {
        if (validationType == ValidationType.EnergyPortal && service instanceof EnergyPortalService) {
            EnergyPortalManager.Companion.getInstance(activity).showEnergyPortal(activity);
        }
    }

    private static void handleFetchUserSuccess(final AppGetUserDataNetworkRequest request, final AppCompatActivity activity, final ValidationType validationType, final AbstractService service, final ValidationCheckHelperCompletionListener completion, final boolean showDialog) {
        // get updated userData
        AppUserData appUserData = request.getUserData();
        TDLog.i("fetched appUserData " + appUserData.getUsername());

        if (!appUserData.getEmailValidated()) {
            //show dialog that email is not validated
            String dialogTitle = activity.getString(R.string.validate_email_address_dialog_title);
            String message = null;
            if (validationType == ValidationType.ReservationAvailability) {
                dialogTitle = getContext().getString(R.string.reservation_validation_meinjena_invalid_account_dialog_title);
                message = getContext().getString(R.string.reservation_validation_meinjena_invalid_account_dialog_message);
            }
            if (validationType == ValidationType.RealEstateOfferRequest) {
                dialogTitle = getContext().getString(R.string.real_estate_offer_request_validation_meinjena_invalid_account_dialog_title);
                message = getContext().getString(R.string.real_estate_offer_request_validation_meinjena_invalid_account_dialog_message);
            }
            if (validationType == ValidationType.EnergyPortal) {
                dialogTitle = getContext().getString(R.string.energy_portal_validation_meinjena_invalid_account_dialog_title);
                message = getContext().getString(R.string.energy_portal_validation_meinjena_invalid_account_dialog_message);
            }
            if (validationType == ValidationType.ShopProductCheckout) {
                dialogTitle = getContext().getString(R.string.shop_validation_meinjena_invalid_account_dialog_title);
                message = getContext().getString(R.string.shop_validation_meinjena_invalid_account_dialog_message);
            }
            CustomDialog.newInstance().setTitle(dialogTitle)
                    .setProgressBarVisibility(View.GONE)
                    .setTitleImageDrawable(null)
                    .setTextContent(message)
                    .setButton(CustomDialog.ButtonPostion.Right, activity.getString(R.string.ok), new CustomDialog.DialogButtonClickedListener() {
                        @Override
                        public void onClick(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setDialogCancelable(false)
                    .show(activity.getFragmentManager(), null);
        } else {
            handleCompletion(true, activity, validationType, service, completion, showDialog);
        }
    }

    private static void handleFetchUserError(final AppCompatActivity activity, final Error error) {
        String errorMessage = null;
        if (error != null) {
            errorMessage = error.getMessage();
        }
        if (errorMessage == null) {
            errorMessage = activity.getString(R.string.validation_account_check_validated_accounts_failed);
        }
        TDLog.e(errorMessage);
        DialogHelper.showInformationDialog(activity, activity.getString(R.string.error_simple_title), errorMessage);
    }

    private static void handleCompletion(final boolean success, final AppCompatActivity activity, final ValidationType validationType, final AbstractService service, final ValidationCheckHelperCompletionListener completion, final boolean showDialog) {
        if (success && service != null) {
            //check for the authorized / connected service account
            if (checkServiceAccount(service)) {
                //no further checks
                completion.finished(true);
            } else {
                //not authorized
                if(showDialog) {
                    showSetupServiceAccountDialog(activity, validationType, service);
                }else {
                    onConnectAccountPositiveButtonClicked(activity,validationType,service);
                }
                completion.finished(false);
            }
        } else {
            completion.finished(false);
        }
    }

    private static Context getContext(){
        return MeinJenaApplication.getInstance().getApplicationContext();
    }
}
