/*
 * Shows the user's accounts screen: a header with name and email, an account notification badge,
 * and one row per extra service built from ServiceProvider's service information. setupView
 * rebuilds all of this on every resume and whenever BaseSyncActivity calls refreshViews after a
 * sync. Each row's button either starts activation through the energy portal or, after a
 * confirmation dialog, logs the user out of that service while a per-row progress overlay is
 * shown. A successful logout or account deletion, reported by the detail web view or by a logout
 * event, finishes this activity with a boolean result extra naming which flow succeeded.
 */
package de.zenlara.meinjena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.MeinJenaUserUpdatedEvent;
import de.zenlara.meinjena.events.OnUserLogoutEvent;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.EnergyPortalManager;
import de.zenlara.meinjena.manager.ImageManager;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.model.middleware.entities.User;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.service.AbstractService;
import de.zenlara.meinjena.service.ServiceLogoutResult;
import de.zenlara.meinjena.service.ServiceProvider;
import de.zenlara.meinjena.service.events.ServiceAuthorizationChangedEvent;
import de.zenlara.meinjena.ui.dialog.CustomDialog;
import de.zenlara.meinjena.ui.util.ImageViewHelper;
import de.zenlara.meinjena.util.DeeplinkingHelper;
import de.zenlara.meinjena.util.MeinJenaDefines;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AccountsActivity extends BaseSyncActivity {

    /**
     * Sets both which service identifiers get a row and the order of those rows; services returned
     * by ServiceProvider whose identifier is not listed here are dropped.
     */
    private ArrayList<ServiceProvider.ServiceIdentifier> displayedServiceIdentifiers = new ArrayList<ServiceProvider.ServiceIdentifier>() {
        {
            //Order to  display
            add(ServiceProvider.ServiceIdentifier.SJGPP); //Energy Portal ==> will be displayed below the MeinJena account
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_detail_accounts);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Checking the launch intent here lets a deep link open the detail page on a fresh start;
        // onNewIntent covers the case where the activity is already running.
        handleDeeplinkingIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeeplinkingIntent(intent);
    }

    private void handleDeeplinkingIntent(Intent intent) {
        if (DeeplinkingHelper.INSTANCE.isOpenAccountsDetailPageByDeepLink(this, intent)) {
            startAccountsDetailActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When BaseSyncActivity had a refresh pending, super.onResume has already called
        // refreshViews, so in that case the view is set up twice in one resume.
        setupView();
    }

    @Override
    protected void refreshViews() {
        setupView();
    }

    /**
     * The name, email and badge are filled synchronously, while the service rows arrive later
     * through the asynchronous initMoreAccountContainers.
     */
    private void setupView() {
        setUserNameTextViewForMeinJenaAccount();
        setMeinJenaEmailAccountTextView();

        initMoreAccountContainers();
        setClickListeners();

        updateAccountNotificationBadge();
    }

    private void setClickListeners() {
        findViewById(R.id.accountsMeinJenaHeaderContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAccountsDetailActivity();
            }
        });
    }

    private void startAccountsDetailActivity() {
        final Intent intent = new Intent(this, AccountsDetailWebViewActivity.class);
        // The request code is the enum's ordinal, and onActivityResult compares against the same
        // ordinal to recognise this request.
        startActivityForResult(intent, MeinJenaDefines.RequestCode.ACCOUNT_DETAIL.ordinal());
    }

    private void setUserNameTextViewForMeinJenaAccount() {
        User user = UserManager.Companion.getInstance(this).getMeinJenaUserData();
        // The name is only written when at least one part exists; otherwise the previous text
        // stays. For example, first name X with no last name gives "X " with a trailing space, and
        // only last name Y gives "Y".
        if (user != null && (user.getFirstName() != null || user.getLastName() != null)) {
            String userNameSuffix = user.getFirstName() != null ? user.getFirstName() + " " : "";
            userNameSuffix += user.getLastName() != null ? user.getLastName() : "";
            ((TextView) findViewById(R.id.accountsMeinjenaNameTextView)).setText(userNameSuffix);
        }
    }

    private void setMeinJenaEmailAccountTextView() {
        String eMail = UserManager.Companion.getInstance(this).getCurrentUserName();
        ((TextView) findViewById(R.id.accountsMeinjenaEmailTextView)).setText(eMail);
    }

    private void updateAccountNotificationBadge() {
        final View notificationBadgeImageView = findViewById(R.id.accountsNotificationBadge);
        final View showTextView = findViewById(R.id.accountsShowTextView);

        // The badge and the show label are mutually exclusive: exactly one of the two is visible.
        if (UserManager.Companion.getInstance(this).hasAccountNotification()) {
            notificationBadgeImageView.setVisibility(View.VISIBLE);
            showTextView.setVisibility(View.GONE);
        } else {
            notificationBadgeImageView.setVisibility(View.GONE);
            showTextView.setVisibility(View.VISIBLE);
        }
    }

    private void finishWithLogoutSuccessResult() {
        final Intent returnIntent = new Intent();
        // The extra key is the enum constant's name, so the caller must read it back with the same
        // name.
        returnIntent.putExtra(MeinJenaDefines.ResultKey.LOGOUT_SUCCESS_BOOLEAN.name(), true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void finishWithAccountDeletionSuccessResult() {
        final Intent returnIntent = new Intent();
        returnIntent.putExtra(MeinJenaDefines.ResultKey.ACCOUNT_DELETION_SUCCESS_BOOLEAN.name(), true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The two checks are independent; each first tests RESULT_OK and only then reads its own
        // boolean extra, which defaults to false when missing.
        if (requestCode == MeinJenaDefines.RequestCode.ACCOUNT_DETAIL.ordinal()) {
            if (resultCode == Activity.RESULT_OK
                    && data.getBooleanExtra(MeinJenaDefines.ResultKey.LOGOUT_SUCCESS_BOOLEAN.name(), false)) {
                finishWithLogoutSuccessResult();
            }
            if (resultCode == Activity.RESULT_OK
                    && data.getBooleanExtra(MeinJenaDefines.ResultKey.ACCOUNT_DELETION_SUCCESS_BOOLEAN.name(), false)) {
                finishWithAccountDeletionSuccessResult();
            }
        }

    }

    private void updateProgressVisibilityForAccount(final View rootViewForAccount, final int viewVisibility) {
        // Posting through runOnUiThread lets the logout callbacks, which may arrive off the UI
        // thread, toggle the overlay; on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootViewForAccount.findViewById(R.id.button_progress_overlay).setVisibility(viewVisibility);
            }
        });
    }

    /**
     * Initializes the `more accounts` container and adds (composite) views for all ServiceIdentifiers to get more accounts
     */
    private void initMoreAccountContainers() {
        // Results are observed on the main thread because onNext edits views. Errors are ignored,
        // and since the container is cleared only in onNext, a failed load leaves the rows from
        // the previous setup in place.
        ServiceProvider.getInstance()
                .getAllServicesInformation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ServiceInformation>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ServiceInformation> platformConnectionServiceEnums) {
                        initMoreAccountContainersWithServiceInformationArray(platformConnectionServiceEnums);
                    }
                });
    }


    /**
     * Initializes the "Show Private Data" button, depending on the current service information object
     *
     * @param button     the button for which to initialize the click listener
     * @param visibility the visibility setting of the button
     */
    private void initChangePrivateDataButton(final ServiceInformation serviceInformation, final Button button, final int visibility) {
        // Only SJGPP has a click action here; for any other identifier the button does nothing
        // when tapped.
        button.setVisibility(visibility);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (serviceInformation.getIdentifier()) {
                    case SJGPP:
                        EnergyPortalManager.Companion.getInstance(AccountsActivity.this)
                                .showEnergyPortal(AccountsActivity.this);
                        TrackingManager.getInstance(AccountsActivity.this)
                                .trackEnergyPortalEvent("EnergyPortal", "open", "account");
                        break;
                }
            }
        });
    }


    private void initMoreAccountContainersWithServiceInformationArray(List<ServiceInformation> serviceInformationsArray) {
        LinearLayout moreAccountContainer = getMoreAccountsContainer();
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        moreAccountContainer.removeAllViews();

        // A size mismatch is only logged; unlisted services are still dropped and listed but
        // absent identifiers simply get no row.
        if (serviceInformationsArray.size() != displayedServiceIdentifiers.size()) {
            TDLog.e("WARNING: size of services (" + serviceInformationsArray.size() + ") " +
                    "is not equal to displayed services (" + displayedServiceIdentifiers.size() + ")");
        }

        List<ServiceInformation> presentedServices = new ArrayList<>();
        //Reorder the information according to the order defined above
        for (ServiceProvider.ServiceIdentifier identifier : displayedServiceIdentifiers) {
            // For each displayed identifier the first matching service wins and later duplicates
            // are ignored. Example: displayed [SJGPP] with received [other, SJGPP, SJGPP] presents
            // only the first SJGPP.
            for (ServiceInformation service : serviceInformationsArray) {
                if (service.getIdentifier().equals(identifier)) {
                    presentedServices.add(service);
                    break;
                }
            }
        }

        for (ServiceInformation serviceInformation : presentedServices) {
            ViewGroup viewForIdentifier = createViewForServiceIdentifier(serviceInformation.getIdentifier());
            // The row must be added to the container before the update call, because that method
            // finds the row by tag inside the container.
            moreAccountContainer.addView(viewForIdentifier);
            updateMoreAccountContainersWithServiceInformation(serviceInformation);

        }
    }

    private LinearLayout getMoreAccountsContainer() {
        return (LinearLayout) findViewById(R.id.more_accounts_container);
    }

    private ViewGroup viewForServiceIdentifier(ServiceProvider.ServiceIdentifier identifier) {
        // Looks up the row whose tag equals the identifier, as set in
        // createViewForServiceIdentifier; returns null when no such row exists yet.
        return (ViewGroup) getMoreAccountsContainer().findViewWithTag(identifier);
    }

    private ViewGroup createViewForServiceIdentifier(ServiceProvider.ServiceIdentifier identifier) {
        ViewGroup accountContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.user_detail_more_account, null);
        accountContainer.setTag(identifier);
        return accountContainer;
    }

    private void updateMoreAccountContainersWithServiceInformation(final ServiceInformation serviceInformation) {
        final ViewGroup accountEntry = viewForServiceIdentifier(serviceInformation.getIdentifier());
        // A null row happens when an authorization event arrives for a service that has no row,
        // for example before the list has loaded or for an undisplayed identifier.
        if (accountEntry == null) {
            TDLog.e("Unable to find view for identifier: " + serviceInformation.getIdentifier());
            return;
        }

        ((TextView) accountEntry.findViewById(R.id.other_account_name_textView)).setText(serviceInformation.getName());
        String iconUid = serviceInformation.getIconUid();

        ImageView iconImageView = ((ImageView) accountEntry.findViewById(R.id.other_account_icon_imageView));

        Button changePrivateDataButton = (Button) accountEntry.findViewById(R.id.other_account_change_private_data);
        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not the
        // service is authorized.
        int changePrivateDataVisibility = serviceInformation.isAuthorized() ? View.VISIBLE : View.INVISIBLE;
        initChangePrivateDataButton(serviceInformation, changePrivateDataButton, changePrivateDataVisibility);
        adjustChangePrivateDataButtonText(serviceInformation, changePrivateDataButton);

        Button activateDeactivateButton = (Button) accountEntry.findViewById(R.id.other_account_activate_deactivate_button);
        String activateButtonText = getString(R.string.accounts_button_activate);
        String deactivateButtonText = getString(R.string.accounts_button_deactivate);
        // The label reflects authorization at bind time, while the click handler below reads
        // isAuthorized again at click time from the same object.
        String buttonText = serviceInformation.isAuthorized() ? deactivateButtonText : activateButtonText;
        activateDeactivateButton.setText(buttonText);
        activateDeactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLog.i("Clicked activate/deactivate button for service " + serviceInformation.getName());
                if (serviceInformation.isAuthorized()) {
                    showDeactivateAccountDialog(serviceInformation, accountEntry);
                } else {
                    activateAccount(serviceInformation, accountEntry);
                }
            }
        });

        final ImageView imageView = (ImageView) accountEntry.findViewById(R.id.other_account_icon_imageView);
        // The row's icon is loaded asynchronously after the rest of the row is bound.
        initIconImageView(imageView, serviceInformation);


    }

    private void adjustChangePrivateDataButtonText(ServiceInformation serviceInformation, Button changePrivateDataButton) {
        String showSpecificData = getString(R.string.accounts_button_show);

        switch (serviceInformation.getIdentifier()) {
            case SJGPP:
                //TODO this must come from the service information, not from the Activity implemenation
                changePrivateDataButton.setText(showSpecificData);
                break;
            default:
                // Every identifier other than SJGPP gets the edit label.
                changePrivateDataButton.setText(R.string.accounts_button_edit);

        }
    }

    private void initIconImageView(final ImageView imageView, final ServiceInformation serviceInformation) {
        String iconUid = serviceInformation.getIconUid();

        // Clearing first removes any earlier icon from this view, so a service without an icon uid
        // shows no image instead of a stale one.
        Glide.with(imageView).clear(imageView);
        if (iconUid == null)
            return;//TODO disable placeholder

        // The image is fetched off the main thread and applied on it; on error only a log entry is
        // written and the view stays cleared.
        ImageManager.getInstance()
                .getImageByIdThreaded(iconUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Image>() {
                    @Override
                    public void onCompleted() {
                        TDLog.i("onCompleted in AccountsActivity");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TDLog.e("onError in AccountsActivity, did not find icon image for " + serviceInformation.getName());
                    }

                    @Override
                    public void onNext(Image image) {
                        ImageViewHelper.setImageFromStorage(imageView, image, true);

                    }
                });

    }

    private void activateAccount(ServiceInformation serviceInformation, ViewGroup accountEntry) {
        // Only SJGPP can be activated; for other identifiers the click has no effect.
        switch (serviceInformation.getIdentifier()) {
            case SJGPP:
                EnergyPortalManager.Companion.getInstance(this).showEnergyPortalWithAccountValidation(this);
                break;
        }
    }

    private void showDeactivateAccountDialog(final ServiceInformation serviceInformation, final ViewGroup accountEntry) {
        final CustomDialog dialog;
        // Only SJGPP gets a confirmation dialog; for other identifiers nothing is shown and no
        // logout happens.
        switch (serviceInformation.getIdentifier()) {

            case SJGPP:
                dialog = CustomDialog.newInstance()
                        .setTitle(getString(R.string.accounts_energy_portal_account_logout_confirm_dialog_title))
                        .setTitleImageDrawable(null)
                        .setProgressBarVisibility(View.GONE)
                        .setTextContent(getString(R.string.accounts_energy_portal_account_logout_confirm_dialog_text))

                        .setDialogCancelable(false)
                        .setButton(CustomDialog.ButtonPostion.Left,
                                getString(R.string.accounts_energy_portal_account_logout_confirm_dialog_disapprove_button),
                                new CustomDialog.DialogButtonClickedListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                        .setButton(CustomDialog.ButtonPostion.Right,
                                getString(R.string.accounts_energy_portal_account_logout_confirm_dialog_approve_button),
                                new CustomDialog.DialogButtonClickedListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        // The dialog is dismissed before the logout starts, so the
                                        // row's progress overlay is what shows the work in
                                        // progress.
                                        dialog.dismiss();
                                        //Clicked approve ==> log out from the service
                                        deactivateAccount(serviceInformation, accountEntry);
                                    }
                                });

                dialog.show(getFragmentManager(), null);
                break;
        }
    }

    /**
     * Shows the overlay, asks the matching service to log out, and hides the overlay in every
     * listener callback; only a successful logout rebuilds the screen.
     */
    private void deactivateAccount(final ServiceInformation serviceInformation, final ViewGroup accountEntry) {
        //show loading animation only for this specific item, because this is done for a single service
        updateProgressVisibilityForAccount(accountEntry, View.VISIBLE);

        AbstractService.LogoutCompletionListener listener = new AbstractService.LogoutCompletionListener() {
            @Override
            public void logoutFinished(ServiceLogoutResult result) {
                // Success triggers refreshViews so the row is rebuilt with the new authorization
                // state; failure only hides the overlay and keeps the row unchanged.
                if (result.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressVisibilityForAccount(accountEntry, View.GONE);

                            refreshViews();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressVisibilityForAccount(accountEntry, View.GONE);
                        }
                    });
                }
            }

            @Override
            public void requestWasCancelledByNetworkLayer() {
                // only hide the loading animation if logout request was cancelled by network layer
                updateProgressVisibilityForAccount(accountEntry, View.GONE);
            }
        };

        AbstractService service = ServiceProvider.getInstance().serviceForIdentifier(serviceInformation.getIdentifier());
        // When no service matches, the method logs and returns without starting a logout, so no
        // listener callback follows.
        if (service == null) {
            TDLog.e("Unable to find service for ID: " + serviceInformation.getServiceIdentifier());
            return;
        }

        service.logoutUserFromService(listener);
    }

    /**
     * Called when the AuthorizationState of a user has changed, either from being logged in or logged out
     *
     * @param authorizationChangedEvent event to react to
     */
    public void onEvent(ServiceAuthorizationChangedEvent authorizationChangedEvent) {
        //AuthorizationState is part of the ServiceInformation, so we can simply refresh that information
        updateMoreAccountContainersWithServiceInformation(authorizationChangedEvent.getServiceInformation());
        TDLog.i("AuthorizationStateChangedEvent");
    }

    /**
     * A successful user logout finishes this screen with the same logout result as the detail page
     * path; an unsuccessful one is ignored.
     */
    @Override
    public void onEvent(OnUserLogoutEvent onUserLogoutEvent) {
        if (onUserLogoutEvent.isSuccessful()) {
            finishWithLogoutSuccessResult();
        }
    }

    public void onEvent(MeinJenaUserUpdatedEvent meinJenaUserUpdatedEvent) {
        // Only the badge depends on this event; name and email are refreshed by setupView.
        updateAccountNotificationBadge();
    }
}
