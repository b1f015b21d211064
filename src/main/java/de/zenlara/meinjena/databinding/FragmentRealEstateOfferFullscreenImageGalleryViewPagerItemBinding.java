/*
 * Binds one page of the fullscreen image gallery pager, the
 * fragment_real_estate_offer_fullscreen_image_gallery_view_pager_item layout, to typed fields.
 * inflate builds the tree and delegates to bind, which takes the layout root and resolves a
 * PhotoView, an error text view and a progress bar by id. They are kept with the ConstraintLayout
 * root in final non-null fields. The lookup order is image view, then error text, then progress
 * bar. That order decides which id the NullPointerException reports when more than one child is
 * missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.photoview.PhotoView;

public final class FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView realEstateOfferFullscreenImageGalleryImageView;

  @NonNull
  public final TextView realEstateOfferFullscreenImageGalleryItemErrorTextView;

  @NonNull
  public final ProgressBar realEstateOfferFullscreenImageGalleryItemProgressBar;

  /**
   * Only bind calls this, and only once all three children are known to be present.
   */
  private FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull PhotoView realEstateOfferFullscreenImageGalleryImageView,
      @NonNull TextView realEstateOfferFullscreenImageGalleryItemErrorTextView,
      @NonNull ProgressBar realEstateOfferFullscreenImageGalleryItemProgressBar) {
    this.rootView = rootView;
    this.realEstateOfferFullscreenImageGalleryImageView = realEstateOfferFullscreenImageGalleryImageView;
    this.realEstateOfferFullscreenImageGalleryItemErrorTextView = realEstateOfferFullscreenImageGalleryItemErrorTextView;
    this.realEstateOfferFullscreenImageGalleryItemProgressBar = realEstateOfferFullscreenImageGalleryItemProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload without a parent: the inflated root has no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params here. It is added to the tree in the next
    // step, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_real_estate_offer_fullscreen_image_gallery_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step writes id before its lookup, so after a break id holds the one that came back
    // null. Example: with the PhotoView present and the error text view absent, the message names
    // R.id.realEstateOfferFullscreenImageGalleryItemErrorTextView and the progress bar is never
    // looked up.
    missingId: {
      id = R.id.realEstateOfferFullscreenImageGalleryImageView;
      // The assignment casts the found view to PhotoView; a view of another class with this id
      // throws ClassCastException, not the missing-view exception.
      PhotoView realEstateOfferFullscreenImageGalleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferFullscreenImageGalleryImageView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferFullscreenImageGalleryItemErrorTextView;
      TextView realEstateOfferFullscreenImageGalleryItemErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferFullscreenImageGalleryItemErrorTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferFullscreenImageGalleryItemProgressBar;
      ProgressBar realEstateOfferFullscreenImageGalleryItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferFullscreenImageGalleryItemProgressBar == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding((ConstraintLayout) rootView,
          realEstateOfferFullscreenImageGalleryImageView,
          realEstateOfferFullscreenImageGalleryItemErrorTextView,
          realEstateOfferFullscreenImageGalleryItemProgressBar);
    }
    // The exception message carries the resource name of the failed id, which is easier to match
    // against the layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
