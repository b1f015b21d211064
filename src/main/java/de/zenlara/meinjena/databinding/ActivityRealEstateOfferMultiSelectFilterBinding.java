/*
 * Binds the activity_real_estate_offer_multi_select_filter layout, a ConstraintLayout whose one
 * bound child is a RecyclerView. inflate builds the layout and bind looks that list up by id. bind
 * returns the binding when the list is found and otherwise throws a NullPointerException naming
 * the id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRealEstateOfferMultiSelectFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView realEstateOfferMultiSelectRecyclerView;

  private ActivityRealEstateOfferMultiSelectFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView realEstateOfferMultiSelectRecyclerView) {
    this.rootView = rootView;
    this.realEstateOfferMultiSelectRecyclerView = realEstateOfferMultiSelectRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealEstateOfferMultiSelectFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOfferMultiSelectFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters; false keeps the returned view
    // the layout root.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_multi_select_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOfferMultiSelectFilterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read which id failed.
    int id;
    // With one lookup, a break here always means realEstateOfferMultiSelectRecyclerView was not
    // found below the root.
    missingId: {
      id = R.id.realEstateOfferMultiSelectRecyclerView;
      RecyclerView realEstateOfferMultiSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferMultiSelectRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityRealEstateOfferMultiSelectFilterBinding((ConstraintLayout) rootView,
          realEstateOfferMultiSelectRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
