/*
 * Binds the activity_real_estate_offer_fullscreen_image_gallery layout: a ConstraintLayout root
 * holding a container, a toolbar with a home-as-up image and a title text, and a
 * PhotoViewViewPager for the images. inflate creates the layout, and bind looks up the five
 * children by id, container first and pager last, before building the binding through the private
 * constructor. A missing child ends the lookup at once, and the NullPointerException names that
 * id, so no binding exists with a null field.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.photoview.PhotoViewViewPager;

/**
 * Built only by bind, since the constructor is private; callers use the public final fields and
 * getRoot.
 */
public final class ActivityRealEstateOfferFullscreenImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container distinct from the root, even though both are ConstraintLayouts; it is found
   * by id, not by casting the root.
   */
  @NonNull
  public final ConstraintLayout realEstateOfferGalleryContainer;

  @NonNull
  public final Toolbar realEstateOfferGalleryToolbar;

  @NonNull
  public final ImageView realEstateOfferGalleryToolbarHomeAsUpImageView;

  @NonNull
  public final TextView realEstateOfferGalleryToolbarTitleTextView;

  /**
   * Typed as the custom PhotoViewViewPager, so the view under this id must be that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoViewViewPager realEstateOfferGalleryViewPager;

  private ActivityRealEstateOfferFullscreenImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout realEstateOfferGalleryContainer,
      @NonNull Toolbar realEstateOfferGalleryToolbar,
      @NonNull ImageView realEstateOfferGalleryToolbarHomeAsUpImageView,
      @NonNull TextView realEstateOfferGalleryToolbarTitleTextView,
      @NonNull PhotoViewViewPager realEstateOfferGalleryViewPager) {
    this.rootView = rootView;
    this.realEstateOfferGalleryContainer = realEstateOfferGalleryContainer;
    this.realEstateOfferGalleryToolbar = realEstateOfferGalleryToolbar;
    this.realEstateOfferGalleryToolbarHomeAsUpImageView = realEstateOfferGalleryToolbarHomeAsUpImageView;
    this.realEstateOfferGalleryToolbarTitleTextView = realEstateOfferGalleryToolbarTitleTextView;
    this.realEstateOfferGalleryViewPager = realEstateOfferGalleryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root keeps no container layout parameters and is not attached anywhere.
   */
  @NonNull
  public static ActivityRealEstateOfferFullscreenImageGalleryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOfferFullscreenImageGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent; attaching, if requested, is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_fullscreen_image_gallery, parent, false);
    // attachToParent set to true needs a non-null parent, because parent is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOfferFullscreenImageGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // A break from any lookup leaves the block past the return, so the throw below sees id set to
    // the view that was missing.
    missingId: {
      id = R.id.realEstateOfferGalleryContainer;
      ConstraintLayout realEstateOfferGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferGalleryContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferGalleryToolbar;
      Toolbar realEstateOfferGalleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferGalleryToolbar == null) {
        break missingId;
      }

      // The toolbar's children are found by the same search from rootView, since findViewById on
      // each child reaches any depth below the root.
      id = R.id.realEstateOfferGalleryToolbarHomeAsUpImageView;
      ImageView realEstateOfferGalleryToolbarHomeAsUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferGalleryToolbarHomeAsUpImageView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferGalleryToolbarTitleTextView;
      TextView realEstateOfferGalleryToolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferGalleryToolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferGalleryViewPager;
      PhotoViewViewPager realEstateOfferGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferGalleryViewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityRealEstateOfferFullscreenImageGalleryBinding((ConstraintLayout) rootView,
          realEstateOfferGalleryContainer, realEstateOfferGalleryToolbar,
          realEstateOfferGalleryToolbarHomeAsUpImageView,
          realEstateOfferGalleryToolbarTitleTextView, realEstateOfferGalleryViewPager);
    }
    // The resource name gives a readable id such as one ending in
    // id/realEstateOfferGalleryViewPager instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
