/*
 * Gives typed access to the views of the public transport station layout: a status area with
 * progress bar, error image and text, a fixed set of three timetable rows with two separators,
 * location and search buttons, and a bottom link area. Instances come only from bind, which either
 * inflate overload also calls; it looks up every required child by id in a fixed order and fails
 * on the first one missing. Because the constructor is private and is reached only after all
 * lookups succeed, every public field is final and non-null. The root must be a ConstraintLayout,
 * since bind casts it to one.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.FairtiqButtonView;

/**
 * Binding for layout/fragment_public_transport_station.
 */
public final class FragmentPublicTransportStationBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot hands back this same object.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout bottomLinkConstraintLayout;

    /**
     * The dividers are bound as plain Views, so only View methods such as visibility changes are
     * available on them without a cast.
     */
    public final View bottomLinkMiddleDivider;

    public final View bottomLinkTopDivider;

    public final ConstraintLayout content;

    public final ImageButton detectLocationImageButton;

    public final LinearLayout detectLocationImageButtonClickContainer;

    public final Button detectLocationInitialButton;

    /**
     * Typed as the app's own view class; the generic lookup result is converted to that type on
     * assignment, so a view of another class at this id throws ClassCastException there, not the
     * missing-view error.
     */
    public final FairtiqButtonView fairtiqButton;

    public final Button findNearbyPublicTransportStationsInitialButton;

    public final LinearLayout initialContainer;

    public final ConstraintLayout locationContainer;

    public final Button routePlannerButton;

    public final TextView stationNameTextView;

    public final LinearLayout statusContainer;

    public final ImageView statusErrorImageView;

    public final ProgressBar statusProgressBar;

    public final TextView statusTextView;

    public final LinearLayout timetableContainer;

    /**
     * The three timetable rows are separate fixed fields, not a list; showing more rows needs new
     * ids in the layout and new fields here.
     */
    public final LinearLayout timetableEntry0;

    public final LinearLayout timetableEntry1;

    public final LinearLayout timetableEntry2;

    public final TextView timetableRefreshTextView;

    /**
     * Two separators for three rows, one between each adjacent pair of entries in the layout's id
     * naming.
     */
    public final View timetableSeparator0;

    public final View timetableSeparator1;

    /**
     * Private, so the only way to obtain an instance is through bind, which has already checked
     * each argument for null.
     */
    private FragmentPublicTransportStationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomLinkConstraintLayout,
            @NonNull View bottomLinkMiddleDivider,
            @NonNull View bottomLinkTopDivider,
            @NonNull ConstraintLayout content,
            @NonNull ImageButton detectLocationImageButton,
            @NonNull LinearLayout detectLocationImageButtonClickContainer,
            @NonNull Button detectLocationInitialButton,
            @NonNull FairtiqButtonView fairtiqButton,
            @NonNull Button findNearbyPublicTransportStationsInitialButton,
            @NonNull LinearLayout initialContainer,
            @NonNull ConstraintLayout locationContainer,
            @NonNull Button routePlannerButton,
            @NonNull TextView stationNameTextView,
            @NonNull LinearLayout statusContainer,
            @NonNull ImageView statusErrorImageView,
            @NonNull ProgressBar statusProgressBar,
            @NonNull TextView statusTextView,
            @NonNull LinearLayout timetableContainer,
            @NonNull LinearLayout timetableEntry0,
            @NonNull LinearLayout timetableEntry1,
            @NonNull LinearLayout timetableEntry2,
            @NonNull TextView timetableRefreshTextView,
            @NonNull View timetableSeparator0,
            @NonNull View timetableSeparator1
    ) {
        this.rootView = rootView;
        this.bottomLinkConstraintLayout = bottomLinkConstraintLayout;
        this.bottomLinkMiddleDivider = bottomLinkMiddleDivider;
        this.bottomLinkTopDivider = bottomLinkTopDivider;
        this.content = content;
        this.detectLocationImageButton = detectLocationImageButton;
        this.detectLocationImageButtonClickContainer = detectLocationImageButtonClickContainer;
        this.detectLocationInitialButton = detectLocationInitialButton;
        this.fairtiqButton = fairtiqButton;
        this.findNearbyPublicTransportStationsInitialButton = findNearbyPublicTransportStationsInitialButton;
        this.initialContainer = initialContainer;
        this.locationContainer = locationContainer;
        this.routePlannerButton = routePlannerButton;
        this.stationNameTextView = stationNameTextView;
        this.statusContainer = statusContainer;
        this.statusErrorImageView = statusErrorImageView;
        this.statusProgressBar = statusProgressBar;
        this.statusTextView = statusTextView;
        this.timetableContainer = timetableContainer;
        this.timetableEntry0 = timetableEntry0;
        this.timetableEntry1 = timetableEntry1;
        this.timetableEntry2 = timetableEntry2;
        this.timetableRefreshTextView = timetableRefreshTextView;
        this.timetableSeparator0 = timetableSeparator0;
        this.timetableSeparator1 = timetableSeparator1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPublicTransportStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicTransportStationBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching even when a parent is given; the parent only supplies layout
        // params for the root.
        View root = inflater.inflate(R.layout.fragment_public_transport_station, parent, false);
        // Attachment is done here instead of by the inflater. attachToParent true with a null
        // parent fails at addView with NullPointerException, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublicTransportStationBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, it still names the view that was
        // not found.
        int id;
        // Any null lookup breaks out of this block and jumps to the error after it; the return
        // inside the block is reached only if all twenty-four lookups succeed.
        missingId: {
            // The order of these lookups decides which id is reported when several are missing.
            // Example: if both detect_location_initial_button and route_planner_button are absent,
            // the message names detect_location_initial_button, because it is checked first and
            // the break skips the rest.
            id = R.id.bottom_link_constraint_layout;
            ConstraintLayout bottomLinkConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLinkConstraintLayout == null) {
                break missingId;
            }

            id = R.id.bottom_link_middle_divider;
            View bottomLinkMiddleDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomLinkMiddleDivider == null) {
                break missingId;
            }

            id = R.id.bottom_link_top_divider;
            View bottomLinkTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomLinkTopDivider == null) {
                break missingId;
            }

            // Both this child and the root are ConstraintLayouts; this one is found by its own id,
            // so it is a different view from the root unless the layout gives the root that id.
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.detect_location_image_button;
            ImageButton detectLocationImageButton = ViewBindings.findChildViewById(rootView, id);
            if (detectLocationImageButton == null) {
                break missingId;
            }

            id = R.id.detect_location_image_button_click_container;
            LinearLayout detectLocationImageButtonClickContainer = ViewBindings.findChildViewById(rootView, id);
            if (detectLocationImageButtonClickContainer == null) {
                break missingId;
            }

            id = R.id.detect_location_initial_button;
            Button detectLocationInitialButton = ViewBindings.findChildViewById(rootView, id);
            if (detectLocationInitialButton == null) {
                break missingId;
            }

            id = R.id.fairtiq_button;
            // The lookup is generic, so the declared type of the local variable is what fixes the
            // expected view class at each step.
            FairtiqButtonView fairtiqButton = ViewBindings.findChildViewById(rootView, id);
            if (fairtiqButton == null) {
                break missingId;
            }

            id = R.id.find_nearby_public_transport_stations_initial_button;
            Button findNearbyPublicTransportStationsInitialButton = ViewBindings.findChildViewById(rootView, id);
            if (findNearbyPublicTransportStationsInitialButton == null) {
                break missingId;
            }

            id = R.id.initial_container;
            LinearLayout initialContainer = ViewBindings.findChildViewById(rootView, id);
            if (initialContainer == null) {
                break missingId;
            }

            id = R.id.location_container;
            ConstraintLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
            if (locationContainer == null) {
                break missingId;
            }

            id = R.id.route_planner_button;
            Button routePlannerButton = ViewBindings.findChildViewById(rootView, id);
            if (routePlannerButton == null) {
                break missingId;
            }

            id = R.id.station_name_text_view;
            TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (stationNameTextView == null) {
                break missingId;
            }

            id = R.id.status_container;
            LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = R.id.status_error_image_view;
            ImageView statusErrorImageView = ViewBindings.findChildViewById(rootView, id);
            if (statusErrorImageView == null) {
                break missingId;
            }

            id = R.id.status_progress_bar;
            ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (statusProgressBar == null) {
                break missingId;
            }

            id = R.id.status_text_view;
            TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = R.id.timetable_container;
            LinearLayout timetableContainer = ViewBindings.findChildViewById(rootView, id);
            if (timetableContainer == null) {
                break missingId;
            }

            // The three rows are looked up individually in index order; a layout with only two
            // rows fails here at timetable_entry_2 rather than yielding a null third field.
            id = R.id.timetable_entry_0;
            LinearLayout timetableEntry0 = ViewBindings.findChildViewById(rootView, id);
            if (timetableEntry0 == null) {
                break missingId;
            }

            id = R.id.timetable_entry_1;
            LinearLayout timetableEntry1 = ViewBindings.findChildViewById(rootView, id);
            if (timetableEntry1 == null) {
                break missingId;
            }

            id = R.id.timetable_entry_2;
            LinearLayout timetableEntry2 = ViewBindings.findChildViewById(rootView, id);
            if (timetableEntry2 == null) {
                break missingId;
            }

            // This id is written in camelCase unlike its neighbours, so a layout renaming it to
            // match them must be changed together with this reference.
            id = R.id.timetableRefreshTextView;
            TextView timetableRefreshTextView = ViewBindings.findChildViewById(rootView, id);
            if (timetableRefreshTextView == null) {
                break missingId;
            }

            id = R.id.timetable_separator_0;
            View timetableSeparator0 = ViewBindings.findChildViewById(rootView, id);
            if (timetableSeparator0 == null) {
                break missingId;
            }

            id = R.id.timetable_separator_1;
            View timetableSeparator1 = ViewBindings.findChildViewById(rootView, id);
            if (timetableSeparator1 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown here after all lookups have passed.
            return new FragmentPublicTransportStationBinding((ConstraintLayout) rootView,
                    bottomLinkConstraintLayout, bottomLinkMiddleDivider, bottomLinkTopDivider, content,
                    detectLocationImageButton, detectLocationImageButtonClickContainer,
                    detectLocationInitialButton, fairtiqButton,
                    findNearbyPublicTransportStationsInitialButton, initialContainer,
                    locationContainer, routePlannerButton, stationNameTextView, statusContainer,
                    statusErrorImageView, statusProgressBar, statusTextView, timetableContainer,
                    timetableEntry0, timetableEntry1, timetableEntry2, timetableRefreshTextView,
                    timetableSeparator0, timetableSeparator1);
        }
        // Only reached through a break; getResourceName converts the last attempted id into its
        // package:id/name form, so the message names the layout id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
