/*
 * Binds the activity_real_estate_offer_filter layout, whose LinearLayout root holds an
 * apply-filter button and a filter container. inflate produces the root, and bind casts it and
 * then resolves the two children by id. bind throws a NullPointerException naming the first child
 * it cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRealEstateOfferFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private rootView, exposed under its own public name.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final Button applyFilterButton;

  @NonNull
  public final LinearLayout filterLinearLayout;

  private ActivityRealEstateOfferFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView, @NonNull Button applyFilterButton,
      @NonNull LinearLayout filterLinearLayout) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.applyFilterButton = applyFilterButton;
    this.filterLinearLayout = filterLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealEstateOfferFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOfferFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below, so inflate still
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOfferFilterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // The root cannot come from findChildViewById, which searches only descendants, so it is
      // cast directly and later stored as activityRootView. A root that is not a LinearLayout
      // throws ClassCastException before any child lookup.
      LinearLayout rootView0 = (LinearLayout) rootView;
      id = R.id.apply_filter_button;
      Button applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.filter_linearLayout;
      LinearLayout filterLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLinearLayout == null) {
        break missingId;
      }

      return new ActivityRealEstateOfferFilterBinding((LinearLayout) rootView, rootView0,
          applyFilterButton, filterLinearLayout);
    }
    // Reached only through a break, when id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
