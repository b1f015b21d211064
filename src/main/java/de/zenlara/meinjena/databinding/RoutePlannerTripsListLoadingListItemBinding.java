/*
 * Binds the loading row layout, whose only required child is a progress bar. The layout
 * R.layout.route_planner_trips_list_loading_list_item is inflated and its root passed to bind,
 * which throws NullPointerException naming status_progressBar if it is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerTripsListLoadingListItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ProgressBar statusProgressBar;

	private RoutePlannerTripsListLoadingListItemBinding(@NonNull ConstraintLayout rootView,
			@NonNull ProgressBar statusProgressBar) {
		this.rootView = rootView;
		this.statusProgressBar = statusProgressBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RoutePlannerTripsListLoadingListItemBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToParent true needs a non-null parent, because parent.addView is called directly.
	 */
	@NonNull
	public static RoutePlannerTripsListLoadingListItemBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.route_planner_trips_list_loading_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RoutePlannerTripsListLoadingListItemBinding bind(@NonNull View rootView) {
		// With a single lookup no labeled block is needed; the failure is reported right at the
		// null check.
		int id = R.id.status_progressBar;
		ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
		if (statusProgressBar == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		// The root is cast without a check, so a root of another type raises ClassCastException.
		return new RoutePlannerTripsListLoadingListItemBinding((ConstraintLayout) rootView,
				statusProgressBar);
	}
}
