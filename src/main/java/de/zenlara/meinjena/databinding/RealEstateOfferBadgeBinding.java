/*
 * Binds the real estate offer badge, a layout whose root is a single TextView. inflate creates
 * that view, optionally adds it to a parent and passes it to bind, which does no ID lookup and
 * simply casts the root. Both getRoot and the public badge field return this same view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class RealEstateOfferBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the root itself, not a child, so setting text through this field changes the view
   * returned by getRoot.
   */
  @NonNull
  public final TextView realEstateOfferListItemBadge;

  private RealEstateOfferBadgeBinding(@NonNull TextView rootView,
      @NonNull TextView realEstateOfferListItemBadge) {
    this.rootView = rootView;
    this.realEstateOfferListItemBadge = realEstateOfferListItemBadge;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RealEstateOfferBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealEstateOfferBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.real_estate_offer_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealEstateOfferBadgeBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming the argument instead of failing later
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view throws a ClassCastException here, and no child
    // lookup is done because the badge has no children to find.
    TextView realEstateOfferListItemBadge = (TextView) rootView;

    return new RealEstateOfferBadgeBinding((TextView) rootView, realEstateOfferListItemBadge);
  }
}
