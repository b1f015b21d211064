/*
 * Binds the living_landing_page_real_estate_offers_list_item layout: a RelativeLayout root holding
 * a description TextView, an image CardView and an ImageView. Callers obtain the binding from
 * inflate, or from bind on a view tree that already exists. bind checks the three ids in field
 * order and throws on the first one missing, so every public field of a built binding is non-null.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

/**
 * Typed as RelativeLayout because bind casts the root to that class, so getRoot() returns that
 * type without a further cast.
 */
public final class LivingLandingPageRealEstateOffersListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView imageView;

  private LivingLandingPageRealEstateOffersListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull CardView imageContainer,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivingLandingPageRealEstateOffersListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivingLandingPageRealEstateOffersListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation ignores attachToParent, and only the addView below acts on it. A null parent
    // combined with true fails at that call.
    View root = inflater.inflate(R.layout.living_landing_page_real_estate_offers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivingLandingPageRealEstateOffersListItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // id records the lookup being tried, so a break carries out the first absent id. If
    // description_textView and imageView were both absent, only description_textView would be
    // named.
    missingId: {
      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // children were found.
      return new LivingLandingPageRealEstateOffersListItemBinding((RelativeLayout) rootView,
          descriptionTextView, imageContainer, imageView);
    }
    // getResourceName converts the int id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
