/*
 * Shows the public transport station closest to the user and up to three of its next departures,
 * driven by a small state machine whose every change redraws the views. Location detection, a
 * nearest-station lookup and a timetable fetch run in sequence: a location fix selects a station,
 * and that station's departures fill the timetable rows. The selected station is stored in
 * preferences through the station manager and read back from there on each access. Two timers run
 * while the fragment is resumed: one re-fetches the timetable every ten seconds, and one redraws
 * the rows every second from the stored entries. A background fetch or a location callback that
 * arrives after the fragment is detached is ignored.
 */
package de.zenlara.meinjena.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.NetworkEvent;
import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.location.MeinJenaLocationManager;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.FairtiqManager;
import de.zenlara.meinjena.manager.PublicTransportStationManager;
import de.zenlara.meinjena.manager.PublicWifiManager;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.model.helper.PublicTransportTimetableEntryDataWrapper;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry;
import de.zenlara.meinjena.ui.activity.PublicTransportMapActivity;
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.ui.view.FairtiqButtonView;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.MeinJenaDefines;
import de.zenlara.meinjena.util.PermissionUtil;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment holding the dashboard station widget; its Timer threads hand their work back to the UI
 * thread with runOnUiThread.
 */
@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class PublicTransportStationFragment extends BaseFragment {

    // Request code passed to startActivityForResult when the station map is opened.
    private static final int PUBLIC_TRANSPORT_STATION_SELECTION_RESULT_REQUEST_CODE = 1337;

    private static final String STATION_USER_DATA_KEY = "STATION_USER_DATA_KEY";

    // Gates startRefreshTimer; while true, the ten-second timetable refresh is scheduled on every
    // resume.
    private static final boolean AUTO_REFRESH_ENABLED = true;

    private static final boolean CHECK_AIRPLANE_MODE = false;

    // Returned by shouldUseInvisibleRefresh once a station and loaded entries exist; it lets a
    // refresh keep the current timetable on screen instead of showing the loading status.
    private static final boolean INVISIBLE_REFRESH_ENABLED = true;

    // updateViewAccordingToState has no case for LocationUnknown, so entering that state leaves
    // the views as they were.
    enum State { Initial, LocationUnknown, DetectingLocation, NoStationsNearby, LoadingTimetable, ShowingTimetable, Error }
    private State state;

    // Chooses what refresh() does on each refresh timer tick: re-fetch the timetable of the stored
    // station, or run location detection again.
    enum RefreshType { DetectLocation, LoadTimetable }

    public State getState(){
        return state;
    }
    // Every state change redraws the views at once; while no view exists, each view getter returns
    // null and the redraw does nothing.
    private void setState(State state){
        this.state = state;
        updateViewAccordingToState();
    }
    {
        // Runs at construction, before any view or context exists; the Initial case touches only
        // views, so it neither reads preferences nor needs a context.
        setState(State.Initial);
    }

    // Error text shown by the Error state; when it is null, a generic error string is used. It is
    // not cleared on later state changes, so an older message can reappear.
    private String stateInfoString = null;
    public String getStateInfoString() {
        return stateInfoString;
    }

    private void setStateInfoString(String stateInfoString) {
        this.stateInfoString = stateInfoString;
    }

    // Cache of the selected station; getStation refreshes it from preferences on every call, so
    // preferences are the real source.
    private PublicTransportStation station = null;

    // Set at construction, so a detect-location click within 400 ms of creating the fragment is
    // also ignored.
    private Date lastDetectLocationButtonPressedDate = new Date();
    private RefreshType refreshType = RefreshType.LoadTimetable;
    // Both timers are created by their start methods and set back to null by their stop methods.
    private Timer refreshTimer = null;
    private Timer timetableUpdateTimer = null;

    // Raw entries from the last fetch. The list object is kept and its contents are replaced in
    // place, so callers of getTimeTableEntries see updates.
    private List<PublicTransportTimetableEntry> timeTableEntries = new ArrayList<>();

    // Reads the stored station on every call and overwrites the cached field, so a value written
    // through setStation is what later calls see.
    public PublicTransportStation getStation() {
        return station =  PublicTransportStationManager.getInstance().readSelectedStationFromPreferences(getContext());
    }

    // Skips the write only when both the old and the new station are non-null and equal; a null
    // always passes through and is saved, clearing the stored selection.
    public void setStation(PublicTransportStation station) {
        if (this.station != null && station != null) {
            if (this.station.equals(station)) {
                return;
            }
        }
        PublicTransportStationManager.getInstance().saveSelectedStationToPreferences(getContext(), station);
        this.station = station;
    }

    public List<PublicTransportTimetableEntry> getTimeTableEntries() {
        return timeTableEntries;
    }

    // Returns a new list that drops entries whose arrival delta is negative and sorts the rest
    // ascending by that delta; for example, deltas 7, -2, 0 and 3 give 0, 3, 7. The stored list is
    // not changed.
    private List<PublicTransportTimetableEntry> getFilteredTimeTableEntries() {
        List<PublicTransportTimetableEntry> result = new ArrayList<>();

        List<PublicTransportTimetableEntry> timeTableEntries = getTimeTableEntries();

        for (PublicTransportTimetableEntry entry : timeTableEntries) {
            if (entry.getArrivalDeltaInMinutes() < 0) {
                continue;
            }
            result.add(entry);
        }

        // Comparing boxed Long values avoids the overflow a plain subtraction of the two deltas
        // could cause.
        Collections.sort(result, new Comparator<PublicTransportTimetableEntry>() {
            public int compare(PublicTransportTimetableEntry lhs, PublicTransportTimetableEntry rhs) {
                return new Long(lhs.getArrivalDeltaInMinutes()).compareTo( new Long(rhs.getArrivalDeltaInMinutes()));
            }
        });

        return result;
    }

    /*
     * Lifecycle callbacks
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is not attached here; the view lookups below only work after this method
        // returns.
        return inflater.inflate(R.layout.fragment_public_transport_station, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The FETCH_LOCATION_ON_START argument starts detection as soon as the activity exists; a
        // missing argument or flag means no detection.
        if (getArguments() != null && getArguments().getBoolean(MeinJenaDefines.BundleKey.FETCH_LOCATION_ON_START.name(), false))
            detectLocation();
    }

    // Set before a permission dialog is shown. Showing the dialog pauses the fragment, and this
    // flag stops the following resume from reloading and resetting the views.
    private boolean resumedAfterPermissionDialog = false;

    @Override
    public void onResume() {
        super.onResume();

        // Check if we have just returned from showing another activity for asking for permissions
        if(resumedAfterPermissionDialog) {
            resumedAfterPermissionDialog = false;
        } else {
            // Normal resume: click listeners are set up again, the stored station's timetable is
            // reloaded (or Initial is set if there is none), and both timers restart after onPause
            // stopped them.
            setupViews();
            loadTimetable();
            updateViewAccordingToState();
            startAllTimers();
        }
    }

    // stop/start updates when activity is not shown
    @Override
    public void onPause() {
        // Stops timers, location updates and the running fetch before the fragment leaves the
        // screen, so no callback or timer touches views that are being torn down.
        stopAllRunningOperations();
        super.onPause();
    }

    /*
     * Control running operations
     */

    private void startAllTimers() {
        startRefreshTimer();
        startTimetableUpdateTimer();
    }

    private void stopAllRunningOperations(){
        stopRefreshTimer();
        stopTimetableUpdateTimer();

        // Passing the current state keeps the state unchanged but still removes the location
        // listener and stops the location manager.
        stopLocationDetection(getState());
        PublicTransportStationManager.getInstance().cancelFetchingPublicTransportTimetableEntries(getContext());
    }

    // Called on network events; only ON_INTERNET_CONNECTED matters, and only when a station is
    // stored.
    @SuppressWarnings("unused")
    public void onEvent(NetworkEvent event) {
        if (!NetworkEvent.ON_INTERNET_CONNECTED.equals(event)) {
            return;
        }

        if (getStation() == null) {
            return;
        }

        final Date now = new Date();

        // Throttle: for example, reconnecting 30 s after the last reload returns here, while
        // reconnecting after 90 s reloads. The timers are not touched in either case.
        if (lastOnOnlineTimetableReload != null && now.getTime() - lastOnOnlineTimetableReload.getTime() < 60 * 1000) {
            return; // last reload is less than 1 minute ago, abort without restarting timer
        }

        // reload timetable and store date
        loadTimetable();
        lastOnOnlineTimetableReload = now;
    }

    /** Record timestamp of last timetable refresh, when we detected the ON_INTERNET_CONNECTED event */
    private Date lastOnOnlineTimetableReload = null;

    /*
     * Setup Views
     */

    private TextView getSearchTextView() {
        // Each view getter below returns null while the fragment has no view, and every caller
        // checks for that null.
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return (TextView)getView().findViewById(R.id.station_name_text_view);
    }

    private View getStatusContainerView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return contentView.findViewById(R.id.status_container);
    }

    private View getInitialContainerView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return contentView.findViewById(R.id.initial_container);
    }

    private View getLocationContainerView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return contentView.findViewById(R.id.location_container);
    }

    private View getTimetableContainerView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return contentView.findViewById(R.id.timetable_container);
    }

    private TextView getTimetableRefreshTextView() {
        if(getView() == null) {
            return null;
        }

        return (TextView)getView().findViewById(R.id.timetableRefreshTextView);
    }

    private TextView getStatusTextView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return (TextView)contentView.findViewById(R.id.status_text_view);
    }

    private ImageView getErrorImageView() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return (ImageView) contentView.findViewById(R.id.status_error_image_view);
    }

    private ProgressBar getStatusProgressBar() {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        return (ProgressBar) contentView.findViewById(R.id.status_progress_bar);
    }

    private View getTimetableEntryViewAtIndex(int i) {
        View contentView = getView();
        if(contentView == null) {
            return null;
        }

        // An index outside 0 to 2 throws in the resource lookup; that exception is turned into a
        // null view here.
        int resourceId;
        try {
            resourceId = getResourceIdForTimetableEntryViewAtIndex(i);
        }
        catch(Exception e) {
            return null;
        }

        return contentView.findViewById(resourceId);
    }

    // Maps row index 0, 1 or 2 to one of the three timetable row views. Any other index throws,
    // and the last throw cannot be reached after the range checks above.
    private int getResourceIdForTimetableEntryViewAtIndex(int i) throws Exception {
        if(i < 0) throw new Exception("Timetable entry ID too low.");
        if(i > 2) throw new Exception("Timetable entry ID too high.");

        if (i == 0) return R.id.timetable_entry_0;
        if (i == 1) return R.id.timetable_entry_1;
        if (i == 2) return R.id.timetable_entry_2;

        throw new Exception("Timetable entry ID is invalid.");
    }


    // Called on every normal resume; each setup method replaces earlier listeners and returns
    // quietly if its view is missing.
    private void setupViews() {
        setupDetectLocationButton();
        setupInitialDetectLocationButton();
        setupContainerClickListener();
        setupPublicTransportStationClickListener();
        setupFindNearyPublicTransportStationButton();
        setupFairtiqButtonView();
        setupRoutePlannerButton();
    }


    private void setupFairtiqButtonView() {
        if (getView() == null) { return; }

        FairtiqButtonView btnView = getView().findViewById(R.id.fairtiq_button);

        if (btnView == null) { return; }

        // The Fairtiq button reports clicks through its own listener interface and not through a
        // plain OnClickListener.
        btnView.setViewListener(new FairtiqButtonView.Listener() {
            @Override
            public void onButtonClicked() {
                onFairtiqButtonClicked();
            }
        });
    }


    private void setupRoutePlannerButton() {
        if (getView() == null) { return; }

        Button routePlannerBtn = getView().findViewById(R.id.route_planner_button);

        if (routePlannerBtn == null) { return; }

        routePlannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRoutePlannerButtonClicked();
            }
        });
    }

    private void setupFindNearyPublicTransportStationButton() {
        if(getView() == null) {
            return;
        }
        View findNearbyPublicTransportStationsInitialButton = getView().findViewById(R.id.find_nearby_public_transport_stations_initial_button);

        if(findNearbyPublicTransportStationsInitialButton == null) {
            return;
        }

        findNearbyPublicTransportStationsInitialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindStationButtonClicked();
            }
        });

    }

    private void setupContainerClickListener() {
        if(getView() == null) {
            return;
        }

        // A click anywhere on the content container, on the station result container or on the
        // find-nearby button opens the station map; all three go through
        // onFindStationButtonClicked.
        View tmpContainerView = getView().findViewById(R.id.content);

        if(tmpContainerView == null) {
            return;
        }

        tmpContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindStationButtonClicked();
            }
        });
    }

    private void setupPublicTransportStationClickListener() {
        if(getView() == null) {
            return;
        }

        View tmpStationResultContainer = getView().findViewById(R.id.location_container);

        if(tmpStationResultContainer == null) {
            return;
        }

        tmpStationResultContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindStationButtonClicked();
            }
        });
    }

    private void setupInitialDetectLocationButton() {
        if(getView() == null) {
            return;
        }

        View initialDetectLocationButton = getView().findViewById(R.id.detect_location_initial_button);

        if(initialDetectLocationButton == null) {
            return;
        }

        initialDetectLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetectLocationButtonClicked();
            }
        });
    }

    private void setupDetectLocationButton() {
        View contentView = getView();

        if(contentView == null) {
            return;
        }

        ImageButton locationButton = (ImageButton)contentView.findViewById(R.id.detect_location_image_button);

        // The ImageButton is the click target by default; its presence is required even when a
        // surrounding container takes the clicks.
        View clickTarget = locationButton;

        if(clickTarget == null) {
            return;
        }

        View clickContainer = contentView.findViewById(R.id.detect_location_image_button_click_container);

        // When the larger container exists, it takes the clicks so the tap area is bigger; making
        // the button unclickable keeps it from swallowing the touch first.
        if(clickContainer != null) {
            // set ImageButton to unclickable (click is forwarded to ClickContainer)
            locationButton.setClickable(false);

            clickTarget = clickContainer;
        }

        clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetectLocationButtonClicked();
            }
        });
    }

    // Hands the click to the Fairtiq manager and names the dashboard as the caller.
    private void onFairtiqButtonClicked() {
        FairtiqManager.CalledFrom calledFrom = FairtiqManager.CalledFrom.Dashboard;
        FairtiqManager.handleFairtiqTicketClick(getActivity(), calledFrom);
    }

    private void onRoutePlannerButtonClicked() {
        // The click is tracked first, then the route planner is opened through the Kotlin
        // companion object's presentFrom.
        TrackingManager.getInstance(getContext()).trackRoutePlannerButtonClickEvent("Dashboard");
        RoutePlannerConnectionSettingsActivity.Companion.presentFrom(getContext());
    }

    // Tracks the dashboard map event and then opens the station map.
    private void onFindStationButtonClicked() {
        TrackingManager.getInstance(getContext()).trackPublicTransportStationMapEvent("Dashboard");

        startPublicTransportStationMapActivity();
    }


    private void startPublicTransportStationMapActivity() {
        Intent intent = new Intent(getContext(), PublicTransportMapActivity.class);
        // Passes the cached field, which holds the value of the last getStation or setStation
        // call.
        intent.putExtra("PUBLIC_TRANSPORT_STATION_KEY", station);

        startActivityForResult(intent, PUBLIC_TRANSPORT_STATION_SELECTION_RESULT_REQUEST_CODE);
    }


    // After the debounce, the location permission is checked: should-ask and denied both request
    // it, disabled shows a dialog that points to settings, and granted starts detection.
    private void onDetectLocationButtonClicked() {
        if (!hasDetectLocationButtonDelayPassed()) {
            return;
        }

        PermissionUtil.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {
                askForPermission();
            }

            @Override
            public void onPermissionDenied() {
                askForPermission();
            }

            @Override
            public void onPermissionDisabled() {
                // The dialog covers the fragment, so the resume that follows must not reload the
                // views.
                resumedAfterPermissionDialog = true;
                DialogHelper.showPermissionDisabledDialog(getActivity());
            }

            @Override
            public void onPermissionGranted() {
                PublicTransportStationFragment.this.onLocationPermissionGranted();
            }

            private void askForPermission() {

                resumedAfterPermissionDialog = true;

                TDLog.i("No location permission. Requesting permission.");

                // The result comes back in onRequestPermissionsResult; request code 0 is not
                // checked there.
                requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        });
    }

    // Checks the Wi-Fi MAC address first when connected to Wi-Fi, then resets and starts location
    // detection.
    private void onLocationPermissionGranted() {
        PublicWifiManager.getInstance().detectMacAddressIfConnectedToWifi(getContext());
        resetAndDetectLocationIfNeeded();
    }

    // Needs at least one of the GPS and network providers; if neither is on, a dialog asks the
    // user to enable location, and no state changes.
    private void resetAndDetectLocationIfNeeded() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        if(locationManager == null) {
            TDLog.e("Location Manager is null");
            return;
        }

        // A provider whose status query throws counts as disabled, so two failed queries lead to
        // the GPS dialog.
        boolean isGpsProviderEnabled = false;
        boolean isNetworkProviderEnabled = false;

        try {
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex) {
            // provider state unknown; treat as disabled
        }

        try {
            isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception ex) {
            // provider state unknown; treat as disabled
        }

        if (!isGpsProviderEnabled && !isNetworkProviderEnabled ) {
            DialogHelper.showGPSDialog(getActivity());
        }
        else {
            // Stopping everything ends any running detection or fetch; restarting the timers also
            // restores them after a skipped resume that followed a permission dialog.
            stopAllRunningOperations();
            startAllTimers();

            // Clears both the stored station and the old entries, so shouldUseInvisibleRefresh
            // returns false and detection shows its visible progress.
            setStation(null);
            getTimeTableEntries().clear();

            detectLocation();
        }
    }


    // Accepts a click only if at least 400 ms passed since the last accepted click. A rejected
    // click does not move the timestamp: with presses at 1000, 1300 and 1450 ms, the press at 1300
    // is dropped and the press at 1450 is accepted (450 ms after 1000).
    private boolean hasDetectLocationButtonDelayPassed() {
        final Date now = new Date();

        // debounce / prevent clicks twice in less than 400 ms
        if(now.getTime() - lastDetectLocationButtonPressedDate.getTime() < 400) {
            return false;
        }

        lastDetectLocationButtonPressedDate = now;
        return true;
    }

    /*
     * View states
     */

    private void updateViewAccordingToState() {
        // Each case chooses which containers are visible and what status text shows. Every case
        // except Initial also reads the station from preferences for the header text.
        switch(getState()) {
            case Initial:
                showInitialContainerView();
                break;

            case DetectingLocation:
                showStatusContainerView();
                setSearchText("");
                setInProgressText(R.string.public_transport_station_status_text_view_detecting_location);
                break;

            case NoStationsNearby:
                showStatusContainerView();
                updateSearchTextView(getStation());
                setInfoText(R.string.public_transport_station_status_text_view_error_no_close_station);
                break;

            case LoadingTimetable:
                showStatusContainerView();
                updateSearchTextView(getStation());
                setInProgressText(R.string.public_transport_station_status_text_view_loading_timetable);
                break;

            case ShowingTimetable:
                showTimetableContainerView();
                updateSearchTextView(getStation());
                break;

            // Uses the stored info string if one was set, otherwise the generic error text.
            case Error:
                showStatusContainerView();
                updateSearchTextView(getStation());
                String message = getStateInfoString();
                if(message != null) {
                    setErrorText(message);
                }
                else {
                    setErrorText(R.string.public_transport_station_status_text_view_error);
                }
                break;
        }
    }

    // Only the initial prompt is visible; the location, status, timetable and refresh-time views
    // are hidden.
    private void showInitialContainerView() {
        setVisibility(getInitialContainerView(), View.VISIBLE, true);

        setVisibility(getLocationContainerView(), View.INVISIBLE, true);
        setVisibility(getStatusContainerView(), View.INVISIBLE, true);
        setVisibility(getTimetableContainerView(), View.INVISIBLE, true);
        setVisibility(getTimetableRefreshTextView(), View.INVISIBLE, true);
    }

    // The station header and the status area are shown, and the timetable and its refresh time are
    // hidden.
    private void showStatusContainerView() {
        setVisibility(getInitialContainerView(), View.INVISIBLE, true);

        setVisibility(getLocationContainerView(), View.VISIBLE, true);
        setVisibility(getStatusContainerView(), View.VISIBLE, true);
        setVisibility(getTimetableContainerView(), View.INVISIBLE, true);
        setVisibility(getTimetableRefreshTextView(), View.INVISIBLE, true);
    }

    // The station header, the timetable rows and the refresh time are shown; the status area is
    // hidden.
    private void showTimetableContainerView() {
        setVisibility(getInitialContainerView(), View.INVISIBLE, true);

        setVisibility(getLocationContainerView(), View.VISIBLE, true);
        setVisibility(getStatusContainerView(), View.INVISIBLE, true);
        setVisibility(getTimetableContainerView(), View.VISIBLE, true);
        setVisibility(getTimetableRefreshTextView(), View.VISIBLE, true);
    }

    // The animated flag is accepted but has no effect; visibility changes immediately, and a null
    // view is ignored.
    private void setVisibility(View view, int visibility, boolean animated) {
        if(view == null) {
            return;
        }

        view.setVisibility(visibility);
    }

    /*
     * View helpers
     */

    private void setSearchText(int resId) {
        TextView tmpTextView = getSearchTextView();

        if(tmpTextView == null) {
            return;
        }

        tmpTextView.setText(resId);
    }

    private void setSearchText(String stationNameText) {
        TextView tmpTextView = getSearchTextView();

        if(tmpTextView == null) {
            return;
        }

        tmpTextView.setText(stationNameText);
    }

    private void setStatusText(int resId) {
        TextView tmpTextView = getStatusTextView();

        if(tmpTextView == null) {
            return;
        }

        tmpTextView.setText(resId);
    }

    private void setStatusText(String text) {
        TextView tmpTextView = getStatusTextView();

        if(tmpTextView == null) {
            return;
        }

        tmpTextView.setText(text);
    }

    // The three status helpers switch the error icon and the spinner: info shows neither,
    // in-progress shows only the spinner, and error shows only the icon.
    private void setInfoText(int resId) {
        setVisibility(getErrorImageView(), View.GONE, true);
        setVisibility(getStatusProgressBar(), View.GONE, true);

        setStatusText(resId);
    }

    private void setInProgressText(int resId) {
        setVisibility(getErrorImageView(), View.GONE, true);
        setVisibility(getStatusProgressBar(), View.VISIBLE, true);

        setStatusText(resId);
    }

    private void setErrorText(int resId) {
        setVisibility(getErrorImageView(), View.VISIBLE, true);
        setVisibility(getStatusProgressBar(), View.GONE, true);

        setStatusText(resId);
    }

    private void setErrorText(String text) {
        setVisibility(getErrorImageView(), View.VISIBLE, true);
        setVisibility(getStatusProgressBar(), View.GONE, true);

        setStatusText(text);
    }

    // A null station leaves the current header text unchanged; otherwise the station's display
    // name is inserted into the proximity text.
    private void updateSearchTextView(PublicTransportStation station) {
        if(station == null) {
            return;
        }

        TextView tmpSearchTextView = getSearchTextView();

        if(tmpSearchTextView == null) {
            return;
        }

        String clickName = station.createStationNameText(getContext());

        String searchTextWithPlaceholders = getString(R.string.public_transport_station_search_text_view_in_proximity, clickName);

        tmpSearchTextView.setText(searchTextWithPlaceholders);
    }

    private Drawable getDrawableRight(EditText editText) {
        if(editText == null) {
            return null;
        }

        Drawable[] drawables = editText.getCompoundDrawables();

        if(drawables == null) {
            return null;
        }

        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right-hand drawable.
        int drawableRightIndex = 2;

        Drawable drawableRight = drawables[drawableRightIndex];

        if(drawableRight == null) {
            return null;
        }

        return drawableRight;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the granted outcome acts; every other outcome leaves the state as it is.
        PermissionUtil.checkPermissionOnRequestPermissionsResult(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {
                // noop
            }

            @Override
            public void onPermissionDenied() {
                // noop
            }

            @Override
            public void onPermissionDisabled() {
                // noop
            }

            @Override
            public void onPermissionGranted() {
                // Permission granted now; detect location
                PublicTransportStationFragment.this.onLocationPermissionGranted();
            }
        });
    }


    private boolean detectLocation() {
        // Detection is refused while detecting or loading, so repeated triggers cannot start
        // parallel requests. It is also refused without permission, and that case falls back to
        // Initial.
        if(getState() == State.DetectingLocation) {
            TDLog.i("Skipping location detection. Detection is running.");
            return false;
        } else if(getState() == State.LoadingTimetable) {
            TDLog.i("Skipping location detection. Timetable is loading.");
            return false;
        } else if(MeinJenaLocationManager.getInstance(getActivity()).hasLocationBasedServicesPermission() == false) {
            TDLog.i("Skipping location detection. No permissions.");
            setState(State.Initial);
            return false;
        }

        // airplane mode is queried, but its result is not used (CHECK_AIRPLANE_MODE is off)
        isAirplaneModeEnabled();

        // Offline detection ends in Error with the offline message, and the location manager is
        // not started.
        if(isOnline() == false) {
            TDLog.i("Skipping location detection. Offline.");
            setStateInfoString(getString(R.string.public_transport_station_status_text_view_error_offline));
            setState(State.Error);
            return false;
        } else if(!shouldUseInvisibleRefresh() || refreshType == RefreshType.LoadTimetable) {
            // Visible detection clears the station and shows progress; this branch is skipped only
            // when an invisible refresh is possible and refreshType is DetectLocation, so the
            // current timetable stays on screen.
            setStation(null);
            setState(State.DetectingLocation);
        }

        // The listener set here is the only one on the shared location manager;
        // stopLocationDetection removes it again.
        MeinJenaLocationManager.getInstance(getActivity()).setLocationListener(new MeinJenaLocationManager.Listener() {

            @Override
            public void onLocationChanged(Location location) {
                boolean hasAccuracy = location.hasAccuracy();
                float accuracy = location.getAccuracy();

                // A fix without any accuracy value is accepted. A fix with accuracy over 200 m is
                // skipped while measurement goes on: 350 m is ignored and 150 m is used.
                if (hasAccuracy && accuracy > 200.0F) {
                    TDLog.i("Skipping detected location. Accuracy to low (" + accuracy + "m). Minimum accuracy is 200.0m.");
                    return; // accuracy is not good enough, continue measurement
                }

                // Starts the asynchronous nearest-station lookup, then stops detection so later
                // fixes do not start more lookups.
                loadTimetable(location);

                stopLocationDetection(State.LoadingTimetable);
            }

            @Override
            public void onError(String message) {
                // Stores the manager's message before entering Error so the status text shows it;
                // stopLocationDetection then sets Error again and removes the listener.
                setStateInfoString(message);
                setState(State.Error);

                stopLocationDetection(State.Error);
            }
        });

        // Listener first, then start, so the first fix already reaches this fragment.
        MeinJenaLocationManager.getInstance(getActivity()).start();

        return true;
    }

    // Stops updates, removes the listener, and then moves to the given state.
    private void stopLocationDetection(State state) {
        MeinJenaLocationManager.getInstance(getActivity()).stop();
        MeinJenaLocationManager.getInstance(getActivity()).setLocationListener(null);
        setState(state);
    }

    private boolean isAirplaneModeEnabled() {
        return NetworkingHelper.isAirplaneModeEnabled(getActivity());
    }

    private boolean isOnline() {
        return NetworkingHelper.haveNetworkConnection(getActivity());
    }

    // True only when a station is stored, the entry list is not empty, and the feature flag is on.
    private boolean shouldUseInvisibleRefresh() {
        if(getStation() == null) {
            return false;
        }
        if(getTimeTableEntries() == null || getTimeTableEntries().size() == 0) {
            return false;
        }

        return INVISIBLE_REFRESH_ENABLED;
    }

    // An invisible refresh is only allowed for the station already stored; for example, a stored
    // station A with candidate B gives false, so switching stations shows the loading state.
    private boolean shouldUseInvisibleRefresh(PublicTransportStation candidate) {
        boolean retVal = shouldUseInvisibleRefresh();
        if(getStation() != null && getStation().equals(candidate) == false) {
            return false;
        }
        return retVal;
    }

    /*
     * Refresh timer
     */

    private void startRefreshTimer() {

        // The flag is checked first so nothing is scheduled when auto refresh is off.
        if(!AUTO_REFRESH_ENABLED) {
            return;
        }

        // Cancelling an earlier timer first means repeated starts never leave two timers running.
        stopRefreshTimer();

        refreshTimer = new Timer();
        // First tick after 10 s, then every 10 s; each tick runs on the Timer thread and posts
        // refresh() to the UI thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }, 10000, 10000);
    }

    private void refresh() {
        // A timetable refresh happens only while a timetable is shown, so Error, NoStationsNearby
        // or Initial states are not fetched again every tick.
        switch (refreshType) {
            case LoadTimetable:
                if(getState() != State.ShowingTimetable) {
                    return;
                }
                loadTimetable();
                break;

            case DetectLocation:
                detectLocation();
                break;
        }
    }

    // A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
    // creates a new one.
    private void stopRefreshTimer() {
        if(refreshTimer == null) {
            return;
        }

        refreshTimer.cancel();
        refreshTimer = null;
    }

    /*
     * Timetable entries and update timer
     */

    private void loadTimetable() {
        // Reloads the stored station; with none stored, the widget goes back to Initial.
        PublicTransportStation stationToRefreshTimetableFor = getStation();

        if(stationToRefreshTimetableFor == null) {
            TDLog.i("Cannot reload timetable. PublicTransportStation is unknown.");
            setState(State.Initial);
            return;
        }

        loadTimetable(stationToRefreshTimetableFor);
    }

    private void loadTimetable(Location location) {
        // The lookup runs off the main thread; its result is observed on the main thread so views
        // can be updated directly.
        PublicTransportStationManager.getInstance().getClosestStationWithLocationServiceForDashboardThreaded(getContext(), location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PublicTransportStation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A callback that arrives after the fragment was detached is dropped.
                        if(isAdded() == false) {
                            return;
                        }

                        // setErrorText after setState replaces whatever text the Error case wrote,
                        // including a leftover stateInfoString, with the network-failure message.
                        setState(State.Error);
                        setErrorText(R.string.public_transport_station_status_text_view_error_network_failed);
                    }

                    @Override
                    public void onNext(PublicTransportStation publicTransportStation) {
                        if(isAdded() == false) {
                            return;
                        }

                        // The Unknown sentinel means no station is close enough; the timetable
                        // fetch is skipped.
                        if(PublicTransportStation.Unknown.equals(publicTransportStation)) {
                            TDLog.i("Did not find Station nearby.Not fetching timetables for unknown station");
                            setState(State.NoStationsNearby);
                            return;
                        }

                        loadTimetable(publicTransportStation);
                    }
                });
    }


    private void loadTimetable(final PublicTransportStation newStation) {

        // Must be decided before setStation: setStation writes the candidate to preferences, and
        // after that getStation would always equal the candidate.
        final boolean useInvisibleRefresh = shouldUseInvisibleRefresh(newStation);

        setStation(newStation);

        updateSearchTextView(newStation);

        // A null station stored above also cleared the selection in preferences; the widget
        // returns to Initial.
        if (newStation == null) {
            setState(State.Initial);
            return;
        }

        // An invisible refresh keeps ShowingTimetable and the current rows on screen while the
        // fetch runs.
        if (!useInvisibleRefresh)
            setState(State.LoadingTimetable);


        // airplane mode is queried, but its result is not used (CHECK_AIRPLANE_MODE is off)
        isAirplaneModeEnabled();

        if (!isOnline()) {
            // An invisible refresh that finds no connection keeps the old timetable without
            // showing an error; a visible load shows the offline error instead.
            if (!useInvisibleRefresh) {
                setStateInfoString(getString(R.string.public_transport_station_status_text_view_error_offline));
                setState(State.Error);
            }
            return;
        }

        // The fetch is also what stopAllRunningOperations cancels through the manager.
        PublicTransportStationManager.getInstance().getPublicTransportTimetableEntries(getActivity(), newStation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PublicTransportTimetableEntryDataWrapper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // if activity was destroyed in the meantime, abort
                        if (!isAdded()) {
                            return;
                        }

                        // A LocalizedApiException carries a message ready for the user; any other
                        // failure gets the generic network error text.
                        if (e instanceof LocalizedApiException) {
                            String localized = e.getMessage();
                            setStateInfoString(localized);
                        } else {
                            setStateInfoString(getString(R.string.public_transport_station_status_text_view_error_network));
                        }
                        setState(State.Error);
                    }

                    @Override
                    public void onNext(PublicTransportTimetableEntryDataWrapper publicTransportTimetableEntryDataWrapper) {
                        // if activity was destroyed in the meantime, abort
                        if (!isAdded()) {
                            return;
                        }

                        // The list contents are replaced in place, not added to.
                        getTimeTableEntries().clear();
                        getTimeTableEntries().addAll(0, publicTransportTimetableEntryDataWrapper.getTimetableEntries());
                        // true marks a fresh result: an empty list becomes an error and a filled
                        // list moves the state to ShowingTimetable.
                        updateTimetableEntries(true, publicTransportTimetableEntryDataWrapper.getRefreshDate());
                    }
                });
    }


    // Called with isNewTimetable true after a fetch and with false by the one-second timer. Only
    // fresh data can change the state; a timer tick only redraws the rows.
    private void updateTimetableEntries(boolean isNewTimetable, Date refreshDate) {
        List<PublicTransportTimetableEntry> timetableEntries = getFilteredTimeTableEntries();

        // With no upcoming entries, a fresh fetch shows the no-departures error, while a timer
        // tick leaves the last drawn rows unchanged.
        if (timetableEntries.size() == 0) {
            if (isNewTimetable) {
                setStateInfoString(getString(R.string.public_transport_station_status_text_view_error_no_departures));
                setState(State.Error);
            }
            return;
        }

        // The first row view is missing only while the fragment has no view, and then nothing is
        // drawn.
        if (getTimetableEntryViewAtIndex(0) == null) {
            return;
        }

        // All three rows are hidden first, so rows without an entry stay hidden when fewer than
        // three departures remain.
        getTimetableEntryViewAtIndex(0).setVisibility(View.INVISIBLE);
        getTimetableEntryViewAtIndex(1).setVisibility(View.INVISIBLE);
        getTimetableEntryViewAtIndex(2).setVisibility(View.INVISIBLE);

        // Counts the filled rows; the separators below depend on it.
        int currentEntryViewIndex = 0;

        for (PublicTransportTimetableEntry entry : timetableEntries) {

            if (currentEntryViewIndex >= 3) {
                break;
            }

            View currentEntryView = getTimetableEntryViewAtIndex(currentEntryViewIndex);

            currentEntryView.setVisibility(View.VISIBLE);

            // Each row view contains child views found by tag, so the same lookup code works for
            // all three rows.
            ImageView transportationImageView = currentEntryView.findViewWithTag("transportation_type_image_view");
            TextView lineNumberTextView = currentEntryView.findViewWithTag("line_number_text_view");
            TextView stationNameTextView = currentEntryView.findViewWithTag("station_name_text_view");
            TextView arrivalTextView = currentEntryView.findViewWithTag("arrival_text_view");


            // A resource id of -1 means there is no type icon, and the image is cleared so a row
            // does not keep an icon from an earlier entry.
            int resourceId = entry.getTypeImageResourceId();

            if (resourceId != -1) {
                transportationImageView.setImageResource(resourceId);
            } else {
                transportationImageView.setImageDrawable(null);
            }

            lineNumberTextView.setText(entry.getLineNumberString());
            stationNameTextView.setText(entry.getNameWithCity());

            // Display uses the real arrival delta, which can differ from the delta used for
            // filtering and sorting.
            Long realArrivalDeltaInMinutes = entry.getRealArrivalDeltaInMinutes();

            // The range is -1 to 59 minutes: a delta of 12 shows the relative text, while 75 (or
            // -3) shows the departure time formatted as HH:mm.
            if (realArrivalDeltaInMinutes < 60 && realArrivalDeltaInMinutes >= -1) {
                // display minutes if next departure is less than 60 min
                arrivalTextView.setText(entry.getRealArrivalString(getContext()));
            } else {
                // otherwise, show clock time
                String clockTime = DateHelper.getStringFromDateWithFormat(entry.getDepartureDatetimeUTC(), "HH:mm");
                arrivalTextView.setText(clockTime);
            }

            currentEntryViewIndex++;
        }

        // The refresh time is set only after a fetch; timer ticks pass null and leave it
        // unchanged.
        if (refreshDate != null) {
            TextView timetableRefreshTextView = getTimetableRefreshTextView();
            // Returning here also skips the separator update and the move to ShowingTimetable.
            if (timetableRefreshTextView == null) {
                return;
            }
            String formatString = getString(R.string.date_format_time_of_day_with_seconds);
            String refreshTimeString = DateHelper.getStringFromDateWithFormat(refreshDate, formatString);

            timetableRefreshTextView.setText(String.format(getString(R.string.last_refresh), refreshTimeString));

        }


        // Separators sit between rows: one filled row needs none, two need the first, three need
        // both. Zero cannot happen because an empty list returned earlier.
        if (currentEntryViewIndex <= 1) {
            getView().findViewById(R.id.timetable_separator_0).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.timetable_separator_1).setVisibility(View.INVISIBLE);
        } else if (currentEntryViewIndex == 2) {
            getView().findViewById(R.id.timetable_separator_0).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.timetable_separator_1).setVisibility(View.INVISIBLE);
        } else if (currentEntryViewIndex == 3) {
            getView().findViewById(R.id.timetable_separator_0).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.timetable_separator_1).setVisibility(View.VISIBLE);
        }


        // Only a fresh timetable changes the state; timer redraws never change it.
        if (isNewTimetable) {
            setState(State.ShowingTimetable);
        }
    }

    // The previous timer is always cancelled first, so at most one redraw timer runs.
    private void startTimetableUpdateTimer() {
        stopTimetableUpdateTimer();

        timetableUpdateTimer = new Timer();
        // Every second the rows are redrawn from the stored entries without network access, so
        // relative minutes count down and departed entries drop out.
        timetableUpdateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTimetableEntries(false, null);
                    }
                });
            }
        }, 1000, 1000);
    }

    // Cancelling and clearing the field lets startTimetableUpdateTimer create a new Timer later.
    private void stopTimetableUpdateTimer() {
        if(timetableUpdateTimer == null) {
            return;
        }

        timetableUpdateTimer.cancel();
        timetableUpdateTimer = null;
    }

}
