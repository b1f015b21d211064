/*
 * Holds typed references to the views of the timetable bottom sheet layout, so callers need not
 * look them up by id. Callers get an instance from either inflate overload, which both end in
 * bind, or call bind directly on a view they already have. bind looks up each required child by id
 * in a fixed order and stops at the first one that is absent. The constructor is private, so every
 * instance has passed that check, and its fields are final and non-null from then on.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_public_transport_map_timetable_bottom_sheet.
 */
public final class FragmentPublicTransportMapTimetableBottomSheetBinding implements ViewBinding {
    /**
     * The view bind received, cast to LinearLayout; getRoot returns this field as required by the
     * ViewBinding interface.
     */
    private final LinearLayout rootView;

    public final CheckBox cbTransportStationDataFav;

    public final LinearLayout contentLayoutInfoBottom;

    public final LinearLayout publicTransportMapSpinnerContainer;

    /**
     * Not a view but the binding of the included header layout, built in bind from the view with
     * id publicTransportMapStationHeader; the header's own children are reached through this
     * object.
     */
    public final PublicTransportMapBottomSheetStationHeaderBinding publicTransportMapStationHeader;

    public final RecyclerView publicTransportMapTimetableRecyclerView;

    public final ProgressBar statusProgressBar;

    public final TextView statusTextView;

    public final TextView textView;

    public final ConstraintLayout transportStationData;

    public final TextView transportStationDataArrivalTime;

    public final TextView tvInfoBottomFragmentErrorText;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so none of
     * these arguments can be null.
     */
    private FragmentPublicTransportMapTimetableBottomSheetBinding(
            @NonNull LinearLayout rootView,
            @NonNull CheckBox cbTransportStationDataFav,
            @NonNull LinearLayout contentLayoutInfoBottom,
            @NonNull LinearLayout publicTransportMapSpinnerContainer,
            @NonNull PublicTransportMapBottomSheetStationHeaderBinding publicTransportMapStationHeader,
            @NonNull RecyclerView publicTransportMapTimetableRecyclerView,
            @NonNull ProgressBar statusProgressBar,
            @NonNull TextView statusTextView,
            @NonNull TextView textView,
            @NonNull ConstraintLayout transportStationData,
            @NonNull TextView transportStationDataArrivalTime,
            @NonNull TextView tvInfoBottomFragmentErrorText
    ) {
        this.rootView = rootView;
        this.cbTransportStationDataFav = cbTransportStationDataFav;
        this.contentLayoutInfoBottom = contentLayoutInfoBottom;
        this.publicTransportMapSpinnerContainer = publicTransportMapSpinnerContainer;
        this.publicTransportMapStationHeader = publicTransportMapStationHeader;
        this.publicTransportMapTimetableRecyclerView = publicTransportMapTimetableRecyclerView;
        this.statusProgressBar = statusProgressBar;
        this.statusTextView = statusTextView;
        this.textView = textView;
        this.transportStationData = transportStationData;
        this.transportStationDataArrivalTime = transportStationDataArrivalTime;
        this.tvInfoBottomFragmentErrorText = tvInfoBottomFragmentErrorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPublicTransportMapTimetableBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicTransportMapTimetableBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached; parent is passed only so the inflater can
        // build layout params for the root. Attachment, when requested, happens afterwards through
        // addView, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_public_transport_map_timetable_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublicTransportMapTimetableBottomSheetBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed, which the error message needs.
        int id;
        // Each lookup runs in field order, and the first null result breaks out of the block,
        // skipping the remaining lookups and the constructor.
        missingId: {
            id = R.id.cb_transport_station_data_fav;
            CheckBox cbTransportStationDataFav = ViewBindings.findChildViewById(rootView, id);
            if (cbTransportStationDataFav == null) {
                break missingId;
            }

            id = R.id.content_layout_info_bottom;
            LinearLayout contentLayoutInfoBottom = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutInfoBottom == null) {
                break missingId;
            }

            id = R.id.publicTransportMapSpinnerContainer;
            LinearLayout publicTransportMapSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (publicTransportMapSpinnerContainer == null) {
                break missingId;
            }

            id = R.id.publicTransportMapStationHeader;
            // Looked up as a plain View because it is the root of an included layout; it is then
            // passed to that layout's own binding class.
            View publicTransportMapStationHeader = ViewBindings.findChildViewById(rootView, id);
            if (publicTransportMapStationHeader == null) {
                break missingId;
            }
            PublicTransportMapBottomSheetStationHeaderBinding binding_publicTransportMapStationHeader = PublicTransportMapBottomSheetStationHeaderBinding.bind(publicTransportMapStationHeader);

            id = R.id.publicTransportMapTimetableRecyclerView;
            RecyclerView publicTransportMapTimetableRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (publicTransportMapTimetableRecyclerView == null) {
                break missingId;
            }

            id = R.id.status_progressBar;
            ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (statusProgressBar == null) {
                break missingId;
            }

            id = R.id.status_textView;
            TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.transport_station_data;
            ConstraintLayout transportStationData = ViewBindings.findChildViewById(rootView, id);
            if (transportStationData == null) {
                break missingId;
            }

            id = R.id.transport_station_data_arrival_time;
            TextView transportStationDataArrivalTime = ViewBindings.findChildViewById(rootView, id);
            if (transportStationDataArrivalTime == null) {
                break missingId;
            }

            id = R.id.tv_info_bottom_fragment_error_text;
            TextView tvInfoBottomFragmentErrorText = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoBottomFragmentErrorText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new FragmentPublicTransportMapTimetableBottomSheetBinding((LinearLayout) rootView,
                    cbTransportStationDataFav, contentLayoutInfoBottom, publicTransportMapSpinnerContainer,
                    binding_publicTransportMapStationHeader, publicTransportMapTimetableRecyclerView,
                    statusProgressBar, statusTextView, textView, transportStationData,
                    transportStationDataArrivalTime, tvInfoBottomFragmentErrorText);
        }
        // Reached only through a break. Example: if tv_info_bottom_fragment_error_text is absent,
        // every earlier lookup has succeeded, id still holds
        // R.id.tv_info_bottom_fragment_error_text, and getResourceName turns it into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
