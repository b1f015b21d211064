/*
 * Binds the fragment_real_estate_offers_list layout to typed fields. The layout holds an
 * active-filters row, an inactive-filters row and an offers recycler view under a LinearLayout
 * root. inflate builds the tree and passes the root to bind. bind resolves seven children by id,
 * in field order, and stores them with the root. Two fields, rootView and activityRootView, refer
 * to the same LinearLayout. Any missing child stops bind with a NullPointerException naming the
 * first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentRealEstateOffersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activeFiltersCloseImageView;

  @NonNull
  public final ConstraintLayout activeFiltersLayout;

  @NonNull
  public final TextView activeFiltersTextView;

  /**
   * Holds the same object as rootView, not a separate child, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final ImageView inactiveFiltersImageView;

  @NonNull
  public final ConstraintLayout inactiveFiltersLayout;

  @NonNull
  public final TextView inactiveFiltersTextView;

  @NonNull
  public final RecyclerView realEstateOfferRecyclerView;

  /**
   * Called only by bind, once every lookup has returned a view; the arguments follow the field
   * order.
   */
  private FragmentRealEstateOffersListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activeFiltersCloseImageView,
      @NonNull ConstraintLayout activeFiltersLayout, @NonNull TextView activeFiltersTextView,
      @NonNull LinearLayout activityRootView, @NonNull ImageView inactiveFiltersImageView,
      @NonNull ConstraintLayout inactiveFiltersLayout, @NonNull TextView inactiveFiltersTextView,
      @NonNull RecyclerView realEstateOfferRecyclerView) {
    this.rootView = rootView;
    this.activeFiltersCloseImageView = activeFiltersCloseImageView;
    this.activeFiltersLayout = activeFiltersLayout;
    this.activeFiltersTextView = activeFiltersTextView;
    this.activityRootView = activityRootView;
    this.inactiveFiltersImageView = inactiveFiltersImageView;
    this.inactiveFiltersLayout = inactiveFiltersLayout;
    this.inactiveFiltersTextView = inactiveFiltersTextView;
    this.realEstateOfferRecyclerView = realEstateOfferRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload without a parent: no parent layout params, and the root stays unattached.
   */
  @NonNull
  public static FragmentRealEstateOffersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealEstateOffersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_real_estate_offers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealEstateOffersListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order of the fields, and the first null exits. Example: with every view
    // present except inactiveFiltersLayout, id is R.id.inactiveFiltersLayout at the break, and the
    // recycler view is not looked up.
    missingId: {
      id = R.id.activeFiltersCloseImageView;
      ImageView activeFiltersCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (activeFiltersCloseImageView == null) {
        break missingId;
      }

      id = R.id.activeFiltersLayout;
      ConstraintLayout activeFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeFiltersLayout == null) {
        break missingId;
      }

      id = R.id.activeFiltersTextView;
      TextView activeFiltersTextView = ViewBindings.findChildViewById(rootView, id);
      if (activeFiltersTextView == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup, so this step cannot trigger the break; it
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout activityRootView = (LinearLayout) rootView;

      id = R.id.inactiveFiltersImageView;
      ImageView inactiveFiltersImageView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveFiltersImageView == null) {
        break missingId;
      }

      id = R.id.inactiveFiltersLayout;
      ConstraintLayout inactiveFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveFiltersLayout == null) {
        break missingId;
      }

      id = R.id.inactiveFiltersTextView;
      TextView inactiveFiltersTextView = ViewBindings.findChildViewById(rootView, id);
      if (inactiveFiltersTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRecyclerView;
      RecyclerView realEstateOfferRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRecyclerView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so activityRootView and rootView refer to the
      // same view.
      return new FragmentRealEstateOffersListBinding((LinearLayout) rootView,
          activeFiltersCloseImageView, activeFiltersLayout, activeFiltersTextView, activityRootView,
          inactiveFiltersImageView, inactiveFiltersLayout, inactiveFiltersTextView,
          realEstateOfferRecyclerView);
    }
    // Resolves the id left by the failed step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
