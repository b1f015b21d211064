/*
 * Binds the real estate offer detail divider layout, which exposes only its root view and no child
 * fields. inflate creates that view, optionally adds it to a parent and hands it to bind, which
 * only checks for null and wraps it. getRoot returns the view as a plain View, with no cast to any
 * specific type.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class RealEstateOfferDetailInfoDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only state is the root, so each instance just carries one inflated divider for a caller to
   * place or remove.
   */
  private RealEstateOfferDetailInfoDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RealEstateOfferDetailInfoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealEstateOfferDetailInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.real_estate_offer_detail_info_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealEstateOfferDetailInfoDividerBinding bind(@NonNull View rootView) {
    // This null check is the only validation: bind accepts any non-null view as the divider root,
    // since nothing is looked up or cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RealEstateOfferDetailInfoDividerBinding(rootView);
  }
}
