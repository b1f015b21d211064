/*
 * Gives typed access to the advertisement list item layout: a RelativeLayout root with an image
 * view and a card container. Every inflate path ends in bind, which looks up the two required
 * children in a fixed order and fails on the first one that is missing. The one-argument inflate
 * uses no parent, so the root is neither attached nor given layout params from one.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class NewsLandingPageAdvertisementListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView advertisementImageView;

  @NonNull
  public final CardView imageContainer;

  private NewsLandingPageAdvertisementListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView advertisementImageView, @NonNull CardView imageContainer) {
    this.rootView = rootView;
    this.advertisementImageView = advertisementImageView;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLandingPageAdvertisementListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLandingPageAdvertisementListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true it is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_landing_page_advertisement_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLandingPageAdvertisementListItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked image view first, then card container. If both are missing, only the
    // image view's id appears in the message, because the first break skips the second lookup.
    missingId: {
      ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, R.id.advertisement_imageView);
      if (advertisementImageView == null) {
        id = R.id.advertisement_imageView;
        break missingId;
      }
      CardView imageContainer = ViewBindings.findChildViewById(rootView, R.id.image_container);
      if (imageContainer == null) {
        id = R.id.image_container;
        break missingId;
      }
      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new NewsLandingPageAdvertisementListItemBinding((RelativeLayout) rootView,
          advertisementImageView, imageContainer);
    }
    // The numeric id is resolved to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
