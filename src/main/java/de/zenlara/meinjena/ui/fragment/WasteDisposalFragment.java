/*
 * Shows waste-collection dates for an address. The address comes from a street/house-number
 * selection screen, from a house-number screen opened with detected device coordinates, or from
 * the location saved earlier and restored at view creation. A chosen location is saved through
 * WasteDisposalCalendarManager, and its collection rhythms are fetched as an Rx stream and drawn
 * as a list of rows. Every screen change goes through setState, which stores the State and
 * re-applies which parts are visible: the status container, progress bar, error image and result
 * list. Results from other screens come back to onActivityResult, told apart by two request codes,
 * and the section header's button leads either to a login screen or to the reminder selection
 * screen.
 */
package de.zenlara.meinjena.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.exception.RequestCancelledException;
import de.zenlara.meinjena.location.MeinJenaLocationManager;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalRhythm;
import de.zenlara.meinjena.model.middleware.helper.WasteDisposalRhythmsResponseDataWrapper;
import de.zenlara.meinjena.model.validator.ReminderPossibilityValidator;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.ui.activity.WasteDisposalCalendarHouseNumberSelectionActivity;
import de.zenlara.meinjena.ui.activity.WasteDisposalCalendarStreetSelectionActivity;
import de.zenlara.meinjena.ui.activity.WasteDisposalLoginActivity;
import de.zenlara.meinjena.ui.activity.WasteDisposalReminderSelectionActivity;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.ui.view.SectionHeaderView;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.PermissionUtil;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class WasteDisposalFragment extends BaseFragment {

    // Request code shared by the street-selection screen and the coordinate-based house-number
    // screen; onActivityResult reads a location for it from either of two extra keys.
    private static final int COLLECTION_CALENDAR_STREET_SELECTION_RESULT_REQUEST_CODE = 13454;

    // Request code for the login/registration screen started from the reminder header;
    // onActivityResult leaves it out of the cancel handling that resets the state.
    private static final int REGISTER_LOGIN_RESULT_REQUEST_CODE = 12141;

    private static final boolean CHECK_AIRPLANE_MODE = false;

    // Screen states, one case each in updateViewAccordingToState. Error writes no status text of
    // its own, so callers supply the message before or after entering it.
    private enum State {
        Initial,
        DetectingLocation,
        LocationDetected,
        LoadingWasteDisposalResults,
        ShowingWasteDisposalResults,
        NoWasteDisposalResultsFound,
        Error
    }

    // Null until onViewCreated calls setState(Initial); updateViewAccordingToState switches on it,
    // so it must be set before any view refresh.
    private State state;
    // Loaded lazily from the manager by getWasteDisposalLocation; set to null when the field is
    // cleared or a new detection starts.
    private WasteDisposalLocation wasteDisposalLocation;
    // Starts at construction time, so taps on the detect button within 400 ms of creating the
    // fragment are rejected too (created at t=0, tap at t=300 ms gives 300 < 400, ignored).
    private Date lastDetectLocationButtonPressedDate = new Date();
    // Starts as an empty wrapper so the result list has an object to read before the first fetch;
    // each onNext replaces it.
    private WasteDisposalRhythmsResponseDataWrapper wasteDisposalRhythmsResponseData = new WasteDisposalRhythmsResponseDataWrapper();
    // True only while showing a location restored at view creation; it stops
    // updateViewAccordingToState from scrolling, and setWasteDisposalLocation sets it back to
    // false.
    private boolean wasteDisposalLocationLoadedFromPreferences = false;
    // Kept so onDestroy can unsubscribe a pending fetch; each call to startFetchingTableEntries
    // overwrites it.
    private Subscription wasteDisposalRhythmsSubscription;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waste_disposal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be wired before the first setState, because updateViewAccordingToState finds
        // its views through getView().
        setupViews();
        setState(State.Initial);
        // A saved location triggers a fetch without saving it again. The flag is set first so the
        // state changes this causes do not scroll the page.
        if (getWasteDisposalLocation() != null) {
            wasteDisposalLocationLoadedFromPreferences = true;
            onWasteDisposalLocationLoaded(getWasteDisposalLocation());
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops onNext/onError from reaching views after the fragment is gone.
        if (wasteDisposalRhythmsSubscription != null) {
            wasteDisposalRhythmsSubscription.unsubscribe();
        }
        // Location updates only need stopping while detection runs; in every other state
        // stopLocationDetection has already stopped the manager and cleared its listener.
        if (getState() == State.DetectingLocation) {
            MeinJenaLocationManager manager = MeinJenaLocationManager.getInstance(getActivity());
            manager.stop();
            manager.setLocationListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The login screen reports two flags. Login success opens reminders at once, while
        // registration success opens them only if the API controller reports a logged-in user.
        if (requestCode == REGISTER_LOGIN_RESULT_REQUEST_CODE && resultCode == RESULT_OK) {

            Boolean wasLoginSuccessful = data.getBooleanExtra("LOGIN_SUCCESS_BOOLEAN", false);
            if (wasLoginSuccessful) {
                startReminderActivity();
            }

            Boolean wasRegistrationSuccessful = data.getBooleanExtra("REGISTRATION_SUCCESS_BOOLEAN", false);
            if (wasRegistrationSuccessful) {
                if (APIController.Companion.getInstance(getActivity()).isUserLoggedIn()) {
                    startReminderActivity();
                }
            }
        }

        // Both extras are checked under the same code, so a result that carried both would save
        // and fetch twice, the house-number location last.
        if (requestCode == COLLECTION_CALENDAR_STREET_SELECTION_RESULT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.hasExtra("COLLECTION_CALENDAR_STREET_SELECTION_RESULT_EXTRA_KEY")) {
                onWasteDisposalLocationReceived((WasteDisposalLocation) data.getParcelableExtra("COLLECTION_CALENDAR_STREET_SELECTION_RESULT_EXTRA_KEY"));
            }
            if (data.hasExtra("COLLECTION_CALENDAR_HOUSE_NUMBER_SELECTION_RESULT_EXTRA_KEY")) {
                onWasteDisposalLocationReceived((WasteDisposalLocation) data.getParcelableExtra("COLLECTION_CALENDAR_HOUSE_NUMBER_SELECTION_RESULT_EXTRA_KEY"));
            }
        }

        // A cancelled selection restores the view: Initial without a location, or the results,
        // which are rebuilt from the last response. Detection clears the location first, so
        // cancelling the house-number screen afterwards normally lands in Initial.
        if (resultCode == RESULT_CANCELED && requestCode != REGISTER_LOGIN_RESULT_REQUEST_CODE) {
            if (getWasteDisposalLocation() == null) {
                setState(State.Initial);
            } else {
                setState(State.ShowingWasteDisposalResults);
            }
        }
    }

    // Path for a location the user just picked: it is saved, shown, and its rhythms fetched.
    private void onWasteDisposalLocationReceived(WasteDisposalLocation wasteDisposalLocation) {
        setWasteDisposalLocation(wasteDisposalLocation);
        setState(State.LoadingWasteDisposalResults);
        startFetchingTableEntries();
    }

    // Path for a restored location: it only fills the text field and fetches, with no saving and
    // no push-state update, unlike onWasteDisposalLocationReceived.
    private void onWasteDisposalLocationLoaded(WasteDisposalLocation wasteDisposalLocation) {
        setSearchEditTextText(wasteDisposalLocation);
        setState(State.LoadingWasteDisposalResults);
        startFetchingTableEntries();
    }

    private void setWasteDisposalLocation(WasteDisposalLocation wasteDisposalLocation) {
        // Order matters. Clearing the flag lets later state changes scroll, the text field is
        // updated, the manager saves the value, the field is stored, and push states are sent.
        // Passing null empties the text field.
        wasteDisposalLocationLoadedFromPreferences = false;
        setSearchEditTextText(wasteDisposalLocation);
        WasteDisposalCalendarManager.getInstance().saveSelectedWasteDisposalLocation(getActivity(), wasteDisposalLocation);
        this.wasteDisposalLocation = wasteDisposalLocation;
        WasteDisposalCalendarManager.getInstance().sendPushNotificationStates(getActivity(), true);
    }

    // Lazy: whenever the field is null, including right after setWasteDisposalLocation(null), the
    // next call asks the manager for the saved location again.
    private WasteDisposalLocation getWasteDisposalLocation() {
        if (wasteDisposalLocation == null) {
            wasteDisposalLocation = WasteDisposalCalendarManager.getInstance().getSelectedWasteDisposalLocation(getActivity());
        }
        return wasteDisposalLocation;
    }

    private void setupViews() {
        setupSearchEditText();
        setupReminderClickListener();
        setupDetectLocationButton();
    }

    private void setupReminderClickListener() {
        // Requires the fragment view to exist; it runs from onViewCreated via setupViews.
        SectionHeaderView sectionHeaderView = getView().findViewById(R.id.wasteDisposalSectionHeader);

        sectionHeaderView.setShowAllClickListener(new SectionHeaderView.ShowAllClickListener() {
            @Override
            public void onClick() {
                boolean isLoggedIn = APIController.Companion.getInstance(getActivity()).isUserLoggedIn();

                boolean hasSelectedStreet = false;
                // Reads the saved location from the manager directly, not the cached field, to
                // decide whether a street is selected.
                WasteDisposalLocation wasteDisposalLocation = WasteDisposalCalendarManager.getInstance().getSelectedWasteDisposalLocation(getActivity());
                if (wasteDisposalLocation != null) {
                    hasSelectedStreet = true;
                }

                // The validator adds its errors to the list, which the dialog or the branch below
                // then uses.
                ReminderPossibilityValidator reminderLoginValidator = new ReminderPossibilityValidator(hasSelectedStreet, isLoggedIn);
                ArrayList<de.zenlara.meinjena.error.Error> errors = new ArrayList<>();
                reminderLoginValidator.validate(getActivity(), errors);

                // Without a street, the collected errors are shown in a dialog. With a street,
                // exactly one error plus a logged-out user opens the login screen. Any other case
                // opens the reminder screen. For example: street set, not logged in, errors.size()
                // == 1 leads to login.
                if (!hasSelectedStreet) {
                    DialogHelper.showValidationDialog((AppCompatActivity) getActivity(), getString(R.string.waste_disposal_error_dialog_title), errors);
                } else {
                    if (errors.size() == 1 && !isLoggedIn) {
                        Intent intent = new Intent(getActivity(), WasteDisposalLoginActivity.class);
                        intent.putExtra("HEADLINE_STRING", getString(R.string.waste_disposal_reminder_login_headline));
                        intent.putExtra("IMAGE_RESOURCE_INT", R.drawable.graphic_waste_removal_request);
                        intent.putExtra("DESCRIPTION_STRING", getString(R.string.waste_disposal_reminder_login_description));
                        intent.putExtra("SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN", true);
                        intent.putExtra("SHOULD_CLOSE_ON_SUCCESSFUL_LOGIN_BOOLEAN", true);
                        // The outcome arrives in onActivityResult under
                        // REGISTER_LOGIN_RESULT_REQUEST_CODE, where a success flag opens the
                        // reminder screen.
                        startActivityForResult(intent, REGISTER_LOGIN_RESULT_REQUEST_CODE);
                    } else {
                        startReminderActivity();
                    }
                }
            }
        });
    }

    private void setupSearchEditText() {
        final EditText editText = getSearchEditText();
        updateSearchEditTextClearButtonVisibility();

        // The field works as a button. Only ACTION_UP is handled, and returning false for the
        // other actions leaves the EditText's default handling in place.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editText = (EditText) v;
                    Drawable drawableRight = getDrawableRight(editText);
                    // With no right-hand drawable, the touch is not handled here at all, not even
                    // to open the street selection.
                    if (drawableRight == null) {
                        return false;
                    }
                    // A touch on the visible right drawable clears the selection
                    if (event.getRawX() >= (editText.getRight() - drawableRight.getBounds().width()
                            - editText.getPaddingRight())) {
                        // Alpha is 0 while the field is empty, so a tap on the hidden icon falls
                        // through and opens the selection screen instead of clearing.
                        if (drawableRight.getAlpha() > 0) {
                            // Clearing empties the rows, returns to Initial, and saves a null
                            // location through setWasteDisposalLocation.
                            resetWasteDisposalRhythmResultList();
                            setState(State.Initial);
                            setWasteDisposalLocation(null);
                            return true;
                        }
                    }
                    // Any other released touch opens the street selection screen.
                    startCollectionSelectionActivity();
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText calls too, so the clear icon's alpha follows both
                // typed and restored text.
                updateSearchEditTextClearButtonVisibility();
            }
        });
    }

    private void setupDetectLocationButton() {
        ImageButton imageButton = getLocationDetectionButton();
        // Without the button nothing is wired; the method only logs and returns.
        if (imageButton == null) {
            TDLog.w("Location detection button is null");
            return;
        }
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: a tap within 400 ms of the last accepted tap is dropped before any
                // permission work.
                if (!hasDetectLocationButtonDelayPassed()) {
                    return;
                }
                // The should-ask and denied callbacks both request the permission, disabled shows
                // the settings dialog, and granted starts detection. The request's answer arrives
                // in onRequestPermissionsResult.
                PermissionUtil.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
                    @Override
                    public void onShouldAskForPermission() {
                        askForPermission();
                    }

                    @Override
                    public void onPermissionDenied() {
                        askForPermission();
                    }

                    private void askForPermission() {
                        TDLog.i("No location permission. Requesting permission.");
                        // Request code 0; onRequestPermissionsResult does not check the code.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    }

                    @Override
                    public void onPermissionDisabled() {
                        DialogHelper.showPermissionDisabledDialog(getActivity());
                    }

                    @Override
                    public void onPermissionGranted() {
                        resetAndDetectLocationIfNeeded();
                    }
                });
            }
        });
    }

    // Detection starts only when the GPS or network provider is enabled. If neither is, a dialog
    // is shown and state and location stay as they are.
    private void resetAndDetectLocationIfNeeded() {
        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;

        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            TDLog.e("Location Manager is null");
            return;
        }

        // An exception from isProviderEnabled leaves that provider counted as disabled.
        try {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!isGpsEnabled && !isNetworkEnabled) {
            DialogHelper.showGPSDialog(getActivity());
        } else {
            // The location is cleared and the state set to Initial before detectLocation, so its
            // guards for DetectingLocation and LoadingWasteDisposalResults never block this path.
            setWasteDisposalLocation(null);
            setState(State.Initial);
            detectLocation();
        }
    }

    private boolean hasDetectLocationButtonDelayPassed() {
        Date now = new Date();
        // Measured from the last accepted press, because rejected presses do not update the
        // timestamp. Accepted at 1000 ms: 1200 is rejected (200), 1450 is accepted (450 ≥ 400).
        long delay = now.getTime() - lastDetectLocationButtonPressedDate.getTime();
        final long maxAllowedDelay = 400;
        if (delay < maxAllowedDelay) {
            return false;
        }
        lastDetectLocationButtonPressedDate = new Date();
        return true;
    }

    // Returns true only when listening actually started; callers here ignore the value.
    @SuppressWarnings("UnusedReturnValue")
    private boolean detectLocation() {
        // Prevents a second listener or start call while detection or a fetch is running.
        if (getState() == State.DetectingLocation) {
            TDLog.i("Skipping location detection. Detection is running.");
            return false;
        }

        if (getState() == State.LoadingWasteDisposalResults) {
            TDLog.i("Skipping location detection. Timetable is loading.");
            return false;
        }

        if (!MeinJenaLocationManager.getInstance(getActivity()).hasLocationBasedServicesPermission()) {
            TDLog.i("Skipping location detection. No permissions.");
            setState(State.Initial);
            return false;
        }

        NetworkingHelper.isAirplaneModeEnabled(getActivity());

        // The offline text is set after setState, because the Error case leaves the status text
        // untouched.
        if (!NetworkingHelper.haveNetworkConnection(getActivity())) {
            TDLog.i("Skipping location detection. Offline.");
            setState(State.Error);
            setStatusText(getString(R.string.public_transport_station_status_text_view_error_offline));
            return false;
        }

        // State is set before the listener and start, so onDestroy sees DetectingLocation and
        // stops the manager.
        setState(State.DetectingLocation);

        MeinJenaLocationManager.getInstance(getActivity()).setLocationListener(new MeinJenaLocationManager.Listener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix that reports an accuracy worse than 200 m is skipped and listening
                // continues; a fix with no accuracy is accepted. For example, 350 m is skipped and
                // 120 m is accepted.
                boolean hasAccuracy = location.hasAccuracy();
                float accuracy = location.getAccuracy();
                float minAccuracy = 200f;
                if (hasAccuracy && accuracy > minAccuracy) {
                    TDLog.i("Skipping detected location. Accuracy to low (" + accuracy + "m). Minimum accuracy is " + minAccuracy + "m.");
                } else {
                    // The house-number screen is launched first; stopLocationDetection then stops
                    // updates and sets LocationDetected.
                    onLocationDetected(location);
                    stopLocationDetection(State.LocationDetected);
                }
            }

            @Override
            public void onError(String error) {
                // The error string is shown as the status text; Error keeps it because that case
                // writes no text.
                setStatusText(error);
                setState(State.Error);
                stopLocationDetection(State.Error);
            }
        });
        MeinJenaLocationManager.getInstance(getActivity()).start();
        return true;
    }

    private void onLocationDetected(Location location) {
        TDLog.i("Location detected - lat: " + location.getLatitude() + ", lng: " + location.getLongitude());

        // Coordinates go to the house-number screen, whose chosen location returns under the
        // street-selection code with the house-number extra key.
        Intent intent = new Intent(getActivity(), WasteDisposalCalendarHouseNumberSelectionActivity.class);
        intent.putExtra("LATITUDE_EXTRA_DOUBLE", location.getLatitude());
        intent.putExtra("LONGITUDE_EXTRA_DOUBLE", location.getLongitude());
        startActivityForResult(intent, COLLECTION_CALENDAR_STREET_SELECTION_RESULT_REQUEST_CODE);
    }

    // The listener is cleared after stop so a late callback cannot reach the fragment; finishState
    // is applied last.
    private void stopLocationDetection(State finishState) {
        MeinJenaLocationManager manager = MeinJenaLocationManager.getInstance(getActivity());
        manager.stop();
        manager.setLocationListener(null);
        setState(finishState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted result acts here, starting the same provider check and detection as a tap
        // with permission already present.
        PermissionUtil.checkPermissionOnRequestPermissionsResult(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {

            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionDisabled() {

            }

            @Override
            public void onPermissionGranted() {
                resetAndDetectLocationIfNeeded();
            }
        });
    }

    private void startReminderActivity() {
        Intent intent = new Intent(getActivity(), WasteDisposalReminderSelectionActivity.class);
        startActivity(intent);
    }

    private void startCollectionSelectionActivity() {
        Intent intent = new Intent(getActivity(), WasteDisposalCalendarStreetSelectionActivity.class);
        startActivityForResult(intent, COLLECTION_CALENDAR_STREET_SELECTION_RESULT_REQUEST_CODE);
    }

    private void startFetchingTableEntries() {
        // Offline is reported like in detectLocation: Error state, then the offline status text.
        if (!NetworkingHelper.haveNetworkConnection(getActivity())) {
            TDLog.i("Skipping fetching table entries. Offline.");
            setState(State.Error);
            setStatusText(getString(R.string.public_transport_station_status_text_view_error_offline));
            return;
        }
        // Requires a non-null location (from the field or the manager), since its street and house
        // number are read right away.
        WasteDisposalLocation wasteDisposalLocation = getWasteDisposalLocation();
        TDLog.i("Now fetching waste disposal rhythm for "
                + wasteDisposalLocation.getStreet()
                + " "
                + wasteDisposalLocation.getHouseNumber());
        wasteDisposalRhythmsSubscription = WasteDisposalCalendarManager.getInstance().getWasteDisposalRhythms(getActivity(), wasteDisposalLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WasteDisposalRhythmsResponseDataWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Localized API and cancellation errors show their message. Other errors
                        // enter Error with whatever status text was already there.
                        if (e instanceof LocalizedApiException || e instanceof RequestCancelledException) {
                            String message = e.getMessage();
                            TDLog.e(message);
                            setStatusText(message);
                            setState(State.Error);
                        } else {
                            e.printStackTrace();
                            setState(State.Error);
                        }
                    }

                    @Override
                    public void onNext(WasteDisposalRhythmsResponseDataWrapper wasteDisposalRhythmsResponseData) {
                        // Stored before setState, because ShowingWasteDisposalResults builds its
                        // rows from this field. An empty list leads to NoWasteDisposalResultsFound
                        // instead.
                        WasteDisposalFragment.this.wasteDisposalRhythmsResponseData = wasteDisposalRhythmsResponseData;
                        TDLog.i("Received " + WasteDisposalFragment.this.wasteDisposalRhythmsResponseData.getWasteDisposalRhythms().size() + " wasteDisposalRhythmObjects");

                        if (WasteDisposalFragment.this.wasteDisposalRhythmsResponseData.getWasteDisposalRhythms().size() > 0) {
                            setState(State.ShowingWasteDisposalResults);
                        } else {
                            setState(State.NoWasteDisposalResultsFound);
                        }
                    }
                });
    }

    // The only place the state changes; every call re-applies the whole view, even when the state
    // is unchanged.
    private void setState(State state) {
        TDLog.i("new state: " + state);
        this.state = state;
        updateViewAccordingToState();
    }

    private State getState() {
        return state;
    }

    private void updateViewAccordingToState() {
        // Only ShowingWasteDisposalResults touches the rows: it removes all of them before
        // building again, so repeated calls do not duplicate entries.
        switch (state) {
            case Initial: {
                showStatusContainerView();
                hideProgressBar();
                hideStatusErrorImageView();
                setStatusText(getString(R.string.waste_disposal_status_initial));
                break;
            }
            case DetectingLocation: {
                showStatusContainerView();
                showProgressBar();
                hideStatusErrorImageView();
                setStatusText(getString(R.string.waste_disposal_status_detecting_position));
                break;
            }
            case LocationDetected: {
                showStatusContainerView();
                hideProgressBar();
                hideStatusErrorImageView();
                setStatusText(getString(R.string.waste_disposal_status_detected_position));
                break;
            }
            case LoadingWasteDisposalResults: {
                showStatusContainerView();
                showProgressBar();
                hideStatusErrorImageView();
                setStatusText(getString(R.string.waste_disposal_status_loading_results));
                break;
            }
            case ShowingWasteDisposalResults: {
                showWasteDisposalResultsContainerView();
                resetWasteDisposalRhythmResultList();
                setupWasteDisposalRhythmResultList();
                break;
            }
            case NoWasteDisposalResultsFound: {
                showStatusContainerView();
                hideProgressBar();
                showStatusErrorImageView();
                setStatusText(getString(R.string.waste_disposal_status_no_results_found));
                break;
            }
            case Error: {
                showStatusContainerView();
                hideProgressBar();
                showStatusErrorImageView();
                break;
            }
        }

        // Runs after every state change, except while a restored location is shown.
        if (!wasteDisposalLocationLoadedFromPreferences) {
            scrollToBottom();
        }
    }

    private void setupWasteDisposalRhythmResultList() {
        // Returns early without a view; later steps also need getActivity() for the inflater.
        if (getView() == null) {
            TDLog.e("Could not continue setupWasteDisposalRhythmResultList");
            return;
        }

        List<WasteDisposalRhythm> departureObjects = wasteDisposalRhythmsResponseData.getWasteDisposalRhythms();

        LinearLayout listLinearLayout = getWasteDisposalResultsContainerView();
        TextView infoTextView = getWasteDisposalResultsInformationTextView();

        // The response's status message appears above the list when non-empty; otherwise the info
        // view is hidden and emptied.
        String statusMessage = wasteDisposalRhythmsResponseData.getStatusMsg();
        if (statusMessage != null && !statusMessage.isEmpty()) {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(statusMessage);
        } else {
            infoTextView.setVisibility(View.GONE);
            infoTextView.setText("");
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // One inflated row per rhythm, added to the list in response order.
        for (int index = 0; index < departureObjects.size(); index++) {
            WasteDisposalRhythm object = departureObjects.get(index);
            @SuppressLint("InflateParams")
            ViewGroup entryContainer = (ViewGroup) inflater.inflate(R.layout.waste_disposal_rhythm_entry_item, null);

            String wasteDisposalTypeText = object.getTypeText();

            // Capitalize the first letter of the type text
            String wasteDisposalTypeTextTrimmed = "";
            // For example, "papier" becomes "Papier", "a" becomes "A", and an empty string stays
            // empty.
            if (wasteDisposalTypeText.length() > 0) {
                wasteDisposalTypeTextTrimmed += wasteDisposalTypeText.substring(0, 1).toUpperCase();
            }
            if (wasteDisposalTypeText.length() > 1) {
                wasteDisposalTypeTextTrimmed += wasteDisposalTypeText.substring(1);
            }

            String wasteDisposalTypeUid = object.getTypeUID();

            // -1 marks a type with no icon; the image is then cleared instead of keeping the
            // layout's default.
            int resourceId = -1;
            // Matches the type UID exactly and is case-sensitive. A String switch throws
            // NullPointerException on null, so a non-null UID is required.
            switch (wasteDisposalTypeUid) {
                case "Bio": {
                    resourceId = R.drawable.bucket_bioabfall;
                    break;
                }
                case "RM": {
                    resourceId = R.drawable.bucket_restabfall;
                    break;
                }
                case "LVP": {
                    resourceId = R.drawable.bucket_leichtverpackung;
                    break;
                }
                case "PPK": {
                    resourceId = R.drawable.bucket_papier;
                    break;
                }
            }

            if (resourceId != -1) {
                ((ImageView) entryContainer.findViewById(R.id.wasteDisposalRhythmBucketImageView)).setImageResource(resourceId);
            } else {
                ((ImageView) entryContainer.findViewById(R.id.wasteDisposalRhythmBucketImageView)).setImageBitmap(null);
            }
            ((TextView) entryContainer.findViewById(R.id.wasteDisposalRhythmTitleTextView)).setText(wasteDisposalTypeTextTrimmed);
            ((TextView) entryContainer.findViewById(R.id.wasteDisposalRhythmDateTextView)).setText(DateHelper.getWasteDisposalDateString(object.getDisposalDateTime(), getContext()));
            // The last row hides its divider so the list does not end with a separator line.
            if (index == departureObjects.size() - 1) {
                entryContainer.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            listLinearLayout.addView(entryContainer);
        }

    }

    // Removes every row; used before rebuilding and when the field is cleared.
    private void resetWasteDisposalRhythmResultList() {
        LinearLayout listLinearLayout = getWasteDisposalResultsContainerView();
        if (listLinearLayout == null) {
            TDLog.e("Could not continue resetWasteDisposalRhythmResultList, Did not find LinearLayout");
            return;
        }
        listLinearLayout.removeAllViews();
    }

    // Posted so the scroll runs after the pending layout pass has applied the new visibility. The
    // scroll view is looked up in the activity, so nothing happens if the host has no view with
    // that id.
    private void scrollToBottom() {
        if (getScrollView() != null) {
            getScrollView().post(new Runnable() {
                @Override
                public void run() {
                    getScrollView().fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    // Silently does nothing when the fragment has no view.
    private void setStatusText(String text) {
        TextView statusTextView = getStatusTextView();
        if (statusTextView == null) {
            return;
        }
        statusTextView.setText(text);
    }

    private void hideProgressBar() {
        View progressBarView = getStatusProgressBar();
        setVisibility(progressBarView, View.GONE, true);
    }

    private void showProgressBar() {
        View progressBarView = getStatusProgressBar();
        setVisibility(progressBarView, View.VISIBLE, true);
    }

    private void hideStatusErrorImageView() {
        View progressBarView = getStatusErrorImageView();
        setVisibility(progressBarView, View.GONE, true);
    }

    private void showStatusErrorImageView() {
        View progressBarView = getStatusErrorImageView();
        setVisibility(progressBarView, View.VISIBLE, true);
    }

    // The status container and the results container are never visible together; this shows the
    // first and hides the second.
    private void showStatusContainerView() {
        View statusLinearLayout = getStatusContainerView();
        setVisibility(statusLinearLayout, View.VISIBLE, true);

        View resultsLinearLayout = getWasteDisposalResultsContainerViewOuterContainer();
        setVisibility(resultsLinearLayout, View.GONE, true);
    }

    // Mirror image of showStatusContainerView: results visible, status hidden.
    private void showWasteDisposalResultsContainerView() {
        View statusLinearLayout = getStatusContainerView();
        setVisibility(statusLinearLayout, View.GONE, true);

        View resultsLinearLayout = getWasteDisposalResultsContainerViewOuterContainer();
        setVisibility(resultsLinearLayout, View.VISIBLE, true);
    }

    // A null view is ignored, so the show/hide helpers work even without a fragment view.
    private void setVisibility(View view, int visibility, boolean animated) {
        if (view == null) {
            return;
        }

        // animated is currently not used
        view.setVisibility(visibility);
    }

    private void setSearchEditTextText(WasteDisposalLocation wasteDisposalLocation) {
        EditText searchEditText = getSearchEditText();
        if (searchEditText != null) {
            // The display string is generated twice; when the location or its string is null, the
            // field is emptied, which the text watcher turns into a hidden clear icon.
            if (wasteDisposalLocation != null && wasteDisposalLocation.generateStreetAndHouseNumberString() != null) {
                searchEditText.setText(wasteDisposalLocation.generateStreetAndHouseNumberString());
            } else {
                searchEditText.setText("");
            }
        }
    }

    private void updateSearchEditTextClearButtonVisibility() {
        EditText searchEditText = getSearchEditText();
        if (searchEditText == null) {
            return;
        }
        Drawable drawable = getDrawableRight(searchEditText);
        if (drawable == null) {
            return;
        }
        String currentText = searchEditText.getText().toString();
        if (currentText == null || currentText.length() == 0) {
            // Alpha 0 hides the clear icon and also turns off the clear action in the touch
            // listener, which checks alpha > 0.
            drawable.setAlpha(0);
        } else {
            drawable.setAlpha(255);
        }
    }

    // Like the other view getters below, returns null before onCreateView or after the view is
    // destroyed, and callers check for that.
    private EditText getSearchEditText() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.search_edit_text);
    }

    private TextView getStatusTextView() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.status_textView);
    }

    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable used
    // as the clear icon.
    private Drawable getDrawableRight(EditText editText) {
        if (editText == null) {
            return null;
        }
        Drawable[] compoundDrawables = editText.getCompoundDrawables();
        if (compoundDrawables == null) {
            return null;
        }
        Drawable result = compoundDrawables[2];
        if (result == null) {
            return null;
        }
        return result;
    }

    // Looks in the activity layout, not the fragment's own view, for the page's scroll view.
    private ScrollView getScrollView() {
        if (getActivity() == null) {
            TDLog.w("Activity is null");
            return null;
        }
        return getActivity().findViewById(R.id.living_landing_page_scroll_view);
    }

    private View getStatusContainerView() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.status_linearLayout);
    }

    private View getStatusProgressBar() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.status_progressBar);
    }

    private View getStatusErrorImageView() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.status_error_image_view);
    }

    private LinearLayout getWasteDisposalResultsContainerView() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.result_list_linearLayout);
    }

    private TextView getWasteDisposalResultsInformationTextView() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.result_information_textView);
    }

    private LinearLayout getWasteDisposalResultsContainerViewOuterContainer() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.result_list_linearLayout_outer_container);
    }

    private ImageButton getLocationDetectionButton() {
        View view = getView();
        if (view == null) {
            TDLog.w("Fragment's view is null");
            return null;
        }
        return view.findViewById(R.id.detect_location_image_button);
    }

    // Generic holder of three final values, readable as fields or through getters. Being a
    // non-static inner class, it can only be created through a fragment instance.
    public class Tuple<X, Y, Z> {
        public final X left;
        public final Y center;
        public final Z right;

        public Tuple(X left, Y center, Z right) {

            this.left = left;
            this.center = center;
            this.right = right;
        }

        public X getLeft() {
            return left;
        }

        public Y getCenter() {
            return center;
        }

        public Z getRight() {
            return right;
        }
    }
}
