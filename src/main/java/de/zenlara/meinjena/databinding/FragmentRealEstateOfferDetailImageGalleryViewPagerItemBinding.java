/*
 * Binds one page of the detail image gallery pager, the
 * fragment_real_estate_offer_detail_image_gallery_view_pager_item layout, to typed fields. Both
 * inflate overloads end in bind, and bind can also take a view the caller inflated itself. bind
 * checks for three children in a fixed order: the error text view, the resizable image view and
 * the progress bar. It stores them with the ConstraintLayout root, so the fields are never null
 * once an instance exists. If any child is missing, no binding is made and a NullPointerException
 * names the id that failed first.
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
import de.zenlara.meinjena.ui.view.ResizableImageView;

public final class FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView realEstateOfferDetailImageGalleryItemErrorTextView;

  @NonNull
  public final ResizableImageView realEstateOfferDetailImageGalleryItemImageView;

  @NonNull
  public final ProgressBar realEstateOfferDetailImageGalleryItemProgressBar;

  /**
   * Reached only from bind, after each child lookup has returned non-null.
   */
  private FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView realEstateOfferDetailImageGalleryItemErrorTextView,
      @NonNull ResizableImageView realEstateOfferDetailImageGalleryItemImageView,
      @NonNull ProgressBar realEstateOfferDetailImageGalleryItemProgressBar) {
    this.rootView = rootView;
    this.realEstateOfferDetailImageGalleryItemErrorTextView = realEstateOfferDetailImageGalleryItemErrorTextView;
    this.realEstateOfferDetailImageGalleryItemImageView = realEstateOfferDetailImageGalleryItemImageView;
    this.realEstateOfferDetailImageGalleryItemProgressBar = realEstateOfferDetailImageGalleryItemProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload without a parent. The root gets no layout params from a parent and is left
   * unattached, for callers such as pager adapters that add the view themselves.
   */
  @NonNull
  public static FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params that match the
    // parent. The addView call then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_real_estate_offer_detail_image_gallery_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups stop at the first gap. If both the image view and the progress bar are absent,
    // id holds the image view's id at the break, so only that name appears in the message.
    missingId: {
      id = R.id.realEstateOfferDetailImageGalleryItemErrorTextView;
      TextView realEstateOfferDetailImageGalleryItemErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailImageGalleryItemErrorTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailImageGalleryItemImageView;
      // The lookup result is cast to ResizableImageView on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      ResizableImageView realEstateOfferDetailImageGalleryItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailImageGalleryItemImageView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailImageGalleryItemProgressBar;
      ProgressBar realEstateOfferDetailImageGalleryItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailImageGalleryItemProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding((ConstraintLayout) rootView,
          realEstateOfferDetailImageGalleryItemErrorTextView,
          realEstateOfferDetailImageGalleryItemImageView,
          realEstateOfferDetailImageGalleryItemProgressBar);
    }
    // getResourceName turns the numeric id left over from the failed step into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
