/*
 * Binds the views of the trip detail list item layout to typed fields. Either inflate overload
 * inflates R.layout.route_planner_trip_detail_list_item and hands the root to bind. bind finds
 * each of the twenty-one required descendants by id in a fixed order. It then either builds the
 * binding through the private constructor or throws on the first view it cannot find. Callers
 * afterwards read the public final fields and getRoot, none of which can be reassigned.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

/**
 * Immutable holder for one inflated trip detail row; every reference is set once in the
 * constructor and points into the view tree rooted at rootView.
 */
public final class RoutePlannerTripDetailListItemBinding implements ViewBinding {
	/**
	 * Top of the inflated tree, reached only through getRoot so callers see it typed as
	 * ConstraintLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Like every public view field below, this is the descendant that bind found under the id of
	 * the same name; bind throws before construction if any is absent, so none is null on a
	 * returned binding.
	 */
	@NonNull
	public final LinearLayout routePlannerTripDetailAdditionalInformationContainer;

	/**
	 * Bound as ConstraintLayout, unlike the other containers, which are LinearLayout, so a change
	 * to its type in the layout must be matched both here and in bind.
	 */
	@NonNull
	public final ConstraintLayout routePlannerTripDetailArrivalInterimStepContainer;

	@NonNull
	public final TextView routePlannerTripDetailArrivalInterimStepDelayTextView;

	@NonNull
	public final TextView routePlannerTripDetailArrivalInterimStepNameTextView;

	@NonNull
	public final TextView routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView;

	/**
	 * Typed as plain View, so only View methods are available without a cast; the same holds for
	 * the two other timeline views.
	 */
	@NonNull
	public final View routePlannerTripDetailArrivalInterimStepTimelineCircleView;

	@NonNull
	public final TextView routePlannerTripDetailArrivalInterimStepTrackTextView;

	@NonNull
	public final TextView routePlannerTripDetailDelayTextView;

	@NonNull
	public final TextView routePlannerTripDetailDirectionTextView;

	@NonNull
	public final ImageView routePlannerTripDetailDropDownImageView;

	@NonNull
	public final LinearLayout routePlannerTripDetailInterimStepsContainer;

	@NonNull
	public final TextView routePlannerTripDetailNameTextView;

	@NonNull
	public final TextView routePlannerTripDetailPlannedStartTextView;

	@NonNull
	public final TextView routePlannerTripDetailStepInformationTextView;

	@NonNull
	public final ImageView routePlannerTripDetailStepTypeImageView;

	@NonNull
	public final LinearLayout routePlannerTripDetailStepWarningsContainer;

	@NonNull
	public final View routePlannerTripDetailTimelineCircleView;

	@NonNull
	public final View routePlannerTripDetailTimelineView;

	@NonNull
	public final TextView routePlannerTripDetailTrackTextView;

	@NonNull
	public final ImageView routePlannerTripDetailWarningImageView;

	@NonNull
	public final TextView routePlannerTripDetailWarningTextView;

	/**
	 * Private so that bind is the only way to create an instance, which means every argument has
	 * passed its null check; the argument order at the call in bind must match this parameter
	 * list.
	 */
	private RoutePlannerTripDetailListItemBinding(@NonNull ConstraintLayout rootView,
			@NonNull LinearLayout routePlannerTripDetailAdditionalInformationContainer,
			@NonNull ConstraintLayout routePlannerTripDetailArrivalInterimStepContainer,
			@NonNull TextView routePlannerTripDetailArrivalInterimStepDelayTextView,
			@NonNull TextView routePlannerTripDetailArrivalInterimStepNameTextView,
			@NonNull TextView routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView,
			@NonNull View routePlannerTripDetailArrivalInterimStepTimelineCircleView,
			@NonNull TextView routePlannerTripDetailArrivalInterimStepTrackTextView,
			@NonNull TextView routePlannerTripDetailDelayTextView,
			@NonNull TextView routePlannerTripDetailDirectionTextView,
			@NonNull ImageView routePlannerTripDetailDropDownImageView,
			@NonNull LinearLayout routePlannerTripDetailInterimStepsContainer,
			@NonNull TextView routePlannerTripDetailNameTextView,
			@NonNull TextView routePlannerTripDetailPlannedStartTextView,
			@NonNull TextView routePlannerTripDetailStepInformationTextView,
			@NonNull ImageView routePlannerTripDetailStepTypeImageView,
			@NonNull LinearLayout routePlannerTripDetailStepWarningsContainer,
			@NonNull View routePlannerTripDetailTimelineCircleView,
			@NonNull View routePlannerTripDetailTimelineView,
			@NonNull TextView routePlannerTripDetailTrackTextView,
			@NonNull ImageView routePlannerTripDetailWarningImageView,
			@NonNull TextView routePlannerTripDetailWarningTextView) {
		this.rootView = rootView;
		this.routePlannerTripDetailAdditionalInformationContainer = routePlannerTripDetailAdditionalInformationContainer;
		this.routePlannerTripDetailArrivalInterimStepContainer = routePlannerTripDetailArrivalInterimStepContainer;
		this.routePlannerTripDetailArrivalInterimStepDelayTextView = routePlannerTripDetailArrivalInterimStepDelayTextView;
		this.routePlannerTripDetailArrivalInterimStepNameTextView = routePlannerTripDetailArrivalInterimStepNameTextView;
		this.routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView = routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView;
		this.routePlannerTripDetailArrivalInterimStepTimelineCircleView = routePlannerTripDetailArrivalInterimStepTimelineCircleView;
		this.routePlannerTripDetailArrivalInterimStepTrackTextView = routePlannerTripDetailArrivalInterimStepTrackTextView;
		this.routePlannerTripDetailDelayTextView = routePlannerTripDetailDelayTextView;
		this.routePlannerTripDetailDirectionTextView = routePlannerTripDetailDirectionTextView;
		this.routePlannerTripDetailDropDownImageView = routePlannerTripDetailDropDownImageView;
		this.routePlannerTripDetailInterimStepsContainer = routePlannerTripDetailInterimStepsContainer;
		this.routePlannerTripDetailNameTextView = routePlannerTripDetailNameTextView;
		this.routePlannerTripDetailPlannedStartTextView = routePlannerTripDetailPlannedStartTextView;
		this.routePlannerTripDetailStepInformationTextView = routePlannerTripDetailStepInformationTextView;
		this.routePlannerTripDetailStepTypeImageView = routePlannerTripDetailStepTypeImageView;
		this.routePlannerTripDetailStepWarningsContainer = routePlannerTripDetailStepWarningsContainer;
		this.routePlannerTripDetailTimelineCircleView = routePlannerTripDetailTimelineCircleView;
		this.routePlannerTripDetailTimelineView = routePlannerTripDetailTimelineView;
		this.routePlannerTripDetailTrackTextView = routePlannerTripDetailTrackTextView;
		this.routePlannerTripDetailWarningImageView = routePlannerTripDetailWarningImageView;
		this.routePlannerTripDetailWarningTextView = routePlannerTripDetailWarningTextView;
	}

	/**
	 * Returns the same ConstraintLayout that bind received and cast, narrowing the ViewBinding
	 * return type.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent and without attaching, so the root's layout parameters from the
	 * layout file are not resolved against any container; the caller adds the view itself.
	 */
	@NonNull
	public static RoutePlannerTripDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout and binds it; attachToParent true requires a non-null parent, because
	 * parent.addView is called directly.
	 */
	@NonNull
	public static RoutePlannerTripDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater always gets false for attaching, so it returns the layout's own root rather
		// than parent; passing parent still lets layout parameters be created for that root.
		View root = inflater.inflate(R.layout.route_planner_trip_detail_list_item, parent, false);
		// Attaching is done here after inflation, so the binding's root is the child that was
		// added, not the parent.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any addView, so a missing view throws here with the root already added
		// to parent.
		return bind(root);
	}

	/**
	 * Checks the tree under rootView for each required view and builds the binding, or throws
	 * NullPointerException naming the first id not found. ViewBindings.findChildViewById searches
	 * the children of rootView, not rootView itself, and returns null when rootView is not a
	 * ViewGroup, so a leaf view fails at the first lookup.
	 */
	@NonNull
	public static RoutePlannerTripDetailListItemBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be reported by name.
		int id;
		// Every failed lookup breaks out of this block with id still holding the id just tried; a
		// full pass returns from inside the block, so falling out of it is the only way to reach
		// the throw below.
		missingId: {
			// Lookups run in this fixed order, so when several views are absent the one reported
			// is the earliest here; for example, if both the delay and the warning text views were
			// missing, only routePlannerTripDetailDelayTextView would be named.
			id = R.id.routePlannerTripDetailAdditionalInformationContainer;
			LinearLayout routePlannerTripDetailAdditionalInformationContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailAdditionalInformationContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepContainer;
			ConstraintLayout routePlannerTripDetailArrivalInterimStepContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepDelayTextView;
			TextView routePlannerTripDetailArrivalInterimStepDelayTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepDelayTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepNameTextView;
			TextView routePlannerTripDetailArrivalInterimStepNameTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepNameTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView;
			TextView routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepTimelineCircleView;
			View routePlannerTripDetailArrivalInterimStepTimelineCircleView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepTimelineCircleView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailArrivalInterimStepTrackTextView;
			TextView routePlannerTripDetailArrivalInterimStepTrackTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailArrivalInterimStepTrackTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailDelayTextView;
			TextView routePlannerTripDetailDelayTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailDelayTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailDirectionTextView;
			TextView routePlannerTripDetailDirectionTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailDirectionTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailDropDownImageView;
			ImageView routePlannerTripDetailDropDownImageView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailDropDownImageView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailInterimStepsContainer;
			LinearLayout routePlannerTripDetailInterimStepsContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailInterimStepsContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailNameTextView;
			TextView routePlannerTripDetailNameTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailNameTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailPlannedStartTextView;
			TextView routePlannerTripDetailPlannedStartTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailPlannedStartTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailStepInformationTextView;
			TextView routePlannerTripDetailStepInformationTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailStepInformationTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailStepTypeImageView;
			ImageView routePlannerTripDetailStepTypeImageView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailStepTypeImageView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailStepWarningsContainer;
			LinearLayout routePlannerTripDetailStepWarningsContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailStepWarningsContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailTimelineCircleView;
			View routePlannerTripDetailTimelineCircleView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailTimelineCircleView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailTimelineView;
			View routePlannerTripDetailTimelineView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailTimelineView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailTrackTextView;
			TextView routePlannerTripDetailTrackTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailTrackTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailWarningImageView;
			ImageView routePlannerTripDetailWarningImageView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailWarningImageView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripDetailWarningTextView;
			TextView routePlannerTripDetailWarningTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripDetailWarningTextView == null) {
				break missingId;
			}

			// The root is cast rather than looked up; a root of a type other than ConstraintLayout
			// raises ClassCastException here, after all lookups have succeeded.
			return new RoutePlannerTripDetailListItemBinding((ConstraintLayout) rootView,
					routePlannerTripDetailAdditionalInformationContainer,
					routePlannerTripDetailArrivalInterimStepContainer,
					routePlannerTripDetailArrivalInterimStepDelayTextView,
					routePlannerTripDetailArrivalInterimStepNameTextView,
					routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView,
					routePlannerTripDetailArrivalInterimStepTimelineCircleView,
					routePlannerTripDetailArrivalInterimStepTrackTextView,
					routePlannerTripDetailDelayTextView,
					routePlannerTripDetailDirectionTextView,
					routePlannerTripDetailDropDownImageView,
					routePlannerTripDetailInterimStepsContainer,
					routePlannerTripDetailNameTextView,
					routePlannerTripDetailPlannedStartTextView,
					routePlannerTripDetailStepInformationTextView,
					routePlannerTripDetailStepTypeImageView,
					routePlannerTripDetailStepWarningsContainer,
					routePlannerTripDetailTimelineCircleView,
					routePlannerTripDetailTimelineView,
					routePlannerTripDetailTrackTextView,
					routePlannerTripDetailWarningImageView,
					routePlannerTripDetailWarningTextView);
		}
		// Reached only via break, with id set to the lookup that returned null; getResourceName
		// turns it into a package-qualified name of the form package:id/entry.
		String missingId = rootView.getResources().getResourceName(id);
		// For a missing routePlannerTripDetailTrackTextView the message is "Missing required view
		// with ID: " followed by that package-qualified name ending in
		// id/routePlannerTripDetailTrackTextView.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
