/*
 * Binds the views of the trips list item layout, whose root is a ResponsiveScrollView, to typed
 * fields. The inflate overloads inflate R.layout.route_planner_trips_list_list_item and pass the
 * root to bind. bind looks up fourteen descendants by id in a fixed order and takes the scroll
 * view from the root itself. It then either builds the binding through the private constructor or
 * throws, naming the first absent id.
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
import de.zenlara.meinjena.ui.view.ResponsiveScrollView;

/**
 * Immutable holder for one inflated trips list row; all references are fixed in the constructor.
 */
public final class RoutePlannerTripsListListItemBinding implements ViewBinding {
	/**
	 * Same object as routePlannerTripsListScrollView, since bind passes rootView for both.
	 */
	@NonNull
	private final ResponsiveScrollView rootView;

	/**
	 * Each public view field except the scroll view is the descendant that bind found under the id
	 * of the same name; none is null on a returned binding.
	 */
	@NonNull
	public final TextView routePlannerTripsListChangeAmountTextView;

	@NonNull
	public final ConstraintLayout routePlannerTripsListContainer;

	@NonNull
	public final ConstraintLayout routePlannerTripsListDurationBubbleContainer;

	@NonNull
	public final TextView routePlannerTripsListDurationTextView;

	@NonNull
	public final LinearLayout routePlannerTripsListEndContainer;

	@NonNull
	public final TextView routePlannerTripsListEndDelayTextView;

	@NonNull
	public final TextView routePlannerTripsListEndTimeTextView;

	@NonNull
	public final TextView routePlannerTripsListGroupDateHeaderTextView;

	/**
	 * Not a descendant but the root itself, so it is never looked up by id and cannot trigger the
	 * missing view error.
	 */
	@NonNull
	public final ResponsiveScrollView routePlannerTripsListScrollView;

	@NonNull
	public final LinearLayout routePlannerTripsListStartContainer;

	@NonNull
	public final TextView routePlannerTripsListStartDelayTextView;

	@NonNull
	public final TextView routePlannerTripsListStartTimeTextView;

	@NonNull
	public final LinearLayout routePlannerTripsListStepContainer;

	@NonNull
	public final View routePlannerTripsListStepContainerRightDivider;

	@NonNull
	public final ImageView routePlannerTripsListWarningImageView;

	/**
	 * Private so that only bind creates instances, after every lookup has succeeded; the argument
	 * order at the call in bind must match this parameter list.
	 */
	private RoutePlannerTripsListListItemBinding(@NonNull ResponsiveScrollView rootView,
			@NonNull TextView routePlannerTripsListChangeAmountTextView,
			@NonNull ConstraintLayout routePlannerTripsListContainer,
			@NonNull ConstraintLayout routePlannerTripsListDurationBubbleContainer,
			@NonNull TextView routePlannerTripsListDurationTextView,
			@NonNull LinearLayout routePlannerTripsListEndContainer,
			@NonNull TextView routePlannerTripsListEndDelayTextView,
			@NonNull TextView routePlannerTripsListEndTimeTextView,
			@NonNull TextView routePlannerTripsListGroupDateHeaderTextView,
			@NonNull ResponsiveScrollView routePlannerTripsListScrollView,
			@NonNull LinearLayout routePlannerTripsListStartContainer,
			@NonNull TextView routePlannerTripsListStartDelayTextView,
			@NonNull TextView routePlannerTripsListStartTimeTextView,
			@NonNull LinearLayout routePlannerTripsListStepContainer,
			@NonNull View routePlannerTripsListStepContainerRightDivider,
			@NonNull ImageView routePlannerTripsListWarningImageView) {
		this.rootView = rootView;
		this.routePlannerTripsListChangeAmountTextView = routePlannerTripsListChangeAmountTextView;
		this.routePlannerTripsListContainer = routePlannerTripsListContainer;
		this.routePlannerTripsListDurationBubbleContainer = routePlannerTripsListDurationBubbleContainer;
		this.routePlannerTripsListDurationTextView = routePlannerTripsListDurationTextView;
		this.routePlannerTripsListEndContainer = routePlannerTripsListEndContainer;
		this.routePlannerTripsListEndDelayTextView = routePlannerTripsListEndDelayTextView;
		this.routePlannerTripsListEndTimeTextView = routePlannerTripsListEndTimeTextView;
		this.routePlannerTripsListGroupDateHeaderTextView = routePlannerTripsListGroupDateHeaderTextView;
		this.routePlannerTripsListScrollView = routePlannerTripsListScrollView;
		this.routePlannerTripsListStartContainer = routePlannerTripsListStartContainer;
		this.routePlannerTripsListStartDelayTextView = routePlannerTripsListStartDelayTextView;
		this.routePlannerTripsListStartTimeTextView = routePlannerTripsListStartTimeTextView;
		this.routePlannerTripsListStepContainer = routePlannerTripsListStepContainer;
		this.routePlannerTripsListStepContainerRightDivider = routePlannerTripsListStepContainerRightDivider;
		this.routePlannerTripsListWarningImageView = routePlannerTripsListWarningImageView;
	}

	/**
	 * Returns the ResponsiveScrollView root, narrowing the ViewBinding return type.
	 */
	@Override
	@NonNull
	public ResponsiveScrollView getRoot() {
		return rootView;
	}

	/**
	 * Inflates without a parent, so the root's layout parameters are not resolved against any
	 * container.
	 */
	@NonNull
	public static RoutePlannerTripsListListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToParent true needs a non-null parent, since parent.addView is called directly.
	 */
	@NonNull
	public static RoutePlannerTripsListListItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates unattached so the layout's own root comes back; parent only supplies
		// layout parameters.
		View root = inflater.inflate(R.layout.route_planner_trips_list_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any addView, so a missing view throws with the root already in parent.
		return bind(root);
	}

	/**
	 * Looks up each required view under rootView and builds the binding, or throws
	 * NullPointerException naming the first id not found; the lookups search only the children of
	 * rootView, which is why the scroll view is taken from rootView directly.
	 */
	@NonNull
	public static RoutePlannerTripsListListItemBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be reported by name.
		int id;
		// Each failed lookup breaks out with id holding the id just tried; a complete pass returns
		// from inside the block, so the code after it runs only on failure.
		missingId: {
			// Order matters for error reporting: if the change amount and warning image views were
			// both absent, only routePlannerTripsListChangeAmountTextView would be named.
			id = R.id.routePlannerTripsListChangeAmountTextView;
			TextView routePlannerTripsListChangeAmountTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListChangeAmountTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListContainer;
			ConstraintLayout routePlannerTripsListContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListDurationBubbleContainer;
			ConstraintLayout routePlannerTripsListDurationBubbleContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListDurationBubbleContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListDurationTextView;
			TextView routePlannerTripsListDurationTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListDurationTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListEndContainer;
			LinearLayout routePlannerTripsListEndContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListEndContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListEndDelayTextView;
			TextView routePlannerTripsListEndDelayTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListEndDelayTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListEndTimeTextView;
			TextView routePlannerTripsListEndTimeTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListEndTimeTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListGroupDateHeaderTextView;
			TextView routePlannerTripsListGroupDateHeaderTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListGroupDateHeaderTextView == null) {
				break missingId;
			}

			// This cast runs without a check, so a root that is not a ResponsiveScrollView raises
			// ClassCastException here, before the remaining lookups run.
			ResponsiveScrollView routePlannerTripsListScrollView = (ResponsiveScrollView) rootView;

			id = R.id.routePlannerTripsListStartContainer;
			LinearLayout routePlannerTripsListStartContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListStartContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListStartDelayTextView;
			TextView routePlannerTripsListStartDelayTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListStartDelayTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListStartTimeTextView;
			TextView routePlannerTripsListStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListStartTimeTextView == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListStepContainer;
			LinearLayout routePlannerTripsListStepContainer = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListStepContainer == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListStepContainerRightDivider;
			View routePlannerTripsListStepContainerRightDivider = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListStepContainerRightDivider == null) {
				break missingId;
			}

			id = R.id.routePlannerTripsListWarningImageView;
			ImageView routePlannerTripsListWarningImageView = ViewBindings.findChildViewById(rootView, id);
			if (routePlannerTripsListWarningImageView == null) {
				break missingId;
			}

			// Second cast of the same root; it yields the object already held in
			// routePlannerTripsListScrollView.
			return new RoutePlannerTripsListListItemBinding((ResponsiveScrollView) rootView,
					routePlannerTripsListChangeAmountTextView,
					routePlannerTripsListContainer,
					routePlannerTripsListDurationBubbleContainer,
					routePlannerTripsListDurationTextView,
					routePlannerTripsListEndContainer,
					routePlannerTripsListEndDelayTextView,
					routePlannerTripsListEndTimeTextView,
					routePlannerTripsListGroupDateHeaderTextView,
					routePlannerTripsListScrollView,
					routePlannerTripsListStartContainer,
					routePlannerTripsListStartDelayTextView,
					routePlannerTripsListStartTimeTextView,
					routePlannerTripsListStepContainer,
					routePlannerTripsListStepContainerRightDivider,
					routePlannerTripsListWarningImageView);
		}
		// id still holds the failed lookup; getResourceName gives it in the form package:id/entry.
		String missingId = rootView.getResources().getResourceName(id);
		// For a missing routePlannerTripsListWarningImageView the message ends in
		// id/routePlannerTripsListWarningImageView.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
