/*
 * Binds the activity_real_estate_offer_range_multiple_column_filter layout, a ConstraintLayout
 * whose one bound child is a RecyclerView. inflate creates the layout and passes its root to bind.
 * bind finds the list by id and wraps both views, or throws a NullPointerException with the
 * resource name when the list is absent.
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

public final class ActivityRealEstateOfferRangeMultipleColumnFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView realEstateOfferRangeMultipleColumnRecyclerView;

  private ActivityRealEstateOfferRangeMultipleColumnFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView realEstateOfferRangeMultipleColumnRecyclerView) {
    this.rootView = rootView;
    this.realEstateOfferRangeMultipleColumnRecyclerView = realEstateOfferRangeMultipleColumnRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealEstateOfferRangeMultipleColumnFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOfferRangeMultipleColumnFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from it
    // while inflate still returns the root itself.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_range_multiple_column_filter, parent, false);
    // A true flag with a null parent fails here, so callers attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOfferRangeMultipleColumnFilterBinding bind(
      @NonNull View rootView) {
    // Kept in scope after the labeled block so the error message can name the failed lookup.
    int id;
    // The only break target; leaving the block skips the return and goes straight to the throw.
    missingId: {
      id = R.id.realEstateOfferRangeMultipleColumnRecyclerView;
      RecyclerView realEstateOfferRangeMultipleColumnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRangeMultipleColumnRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityRealEstateOfferRangeMultipleColumnFilterBinding((ConstraintLayout) rootView,
          realEstateOfferRangeMultipleColumnRecyclerView);
    }
    // Converts the id to its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
