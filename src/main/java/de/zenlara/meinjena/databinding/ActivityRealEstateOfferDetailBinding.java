/*
 * Binds the views of the activity_real_estate_offer_detail layout so callers can reach them as
 * typed fields. The layout has title, address and description texts, an information request
 * button, a maps button, a list container, and a gallery. The gallery is a view pager inside a
 * swipe-refresh layout, with progress, error and indicator views. The inflate methods build the
 * layout and pass its root to bind, which looks up each required child by id in a fixed order and
 * hands them to the private constructor. bind stops at the first child it cannot find and throws a
 * NullPointerException naming that id, so a returned binding never holds a null view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.WifiImageWithTextButton;

/**
 * Instances come only from bind, because the constructor is private; all view references are final
 * and set once.
 */
public final class ActivityRealEstateOfferDetailBinding implements ViewBinding {
  /**
   * The layout's outer FrameLayout, reached through getRoot rather than as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button informationRequestButton;

  @NonNull
  public final LinearLayout listLinearLayout;

  /**
   * Typed as the custom WifiImageWithTextButton, so the view under maps_button must be of that
   * class or a subclass.
   */
  @NonNull
  public final WifiImageWithTextButton mapsButton;

  @NonNull
  public final TextView realEstateOfferDetailGalleryErrorTextView;

  @NonNull
  public final LinearLayout realEstateOfferDetailGalleryIndicatorContainer;

  @NonNull
  public final TextView realEstateOfferDetailGalleryIndicatorTextView;

  @NonNull
  public final ProgressBar realEstateOfferDetailGalleryProgressBar;

  /**
   * Parent of the gallery pager; the progress bar, error text and indicator views beside it are
   * separate fields found by their own ids.
   */
  @NonNull
  public final SwipeRefreshLayout realEstateOfferDetailGallerySwipeRefreshLayout;

  @NonNull
  public final ViewPager realEstateOfferDetailGalleryViewPager;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the views exactly as bind found them without checking them, so the non-null guarantee
   * rests entirely on bind.
   */
  private ActivityRealEstateOfferDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressTextView, @NonNull TextView descriptionTextView,
      @NonNull Button informationRequestButton, @NonNull LinearLayout listLinearLayout,
      @NonNull WifiImageWithTextButton mapsButton,
      @NonNull TextView realEstateOfferDetailGalleryErrorTextView,
      @NonNull LinearLayout realEstateOfferDetailGalleryIndicatorContainer,
      @NonNull TextView realEstateOfferDetailGalleryIndicatorTextView,
      @NonNull ProgressBar realEstateOfferDetailGalleryProgressBar,
      @NonNull SwipeRefreshLayout realEstateOfferDetailGallerySwipeRefreshLayout,
      @NonNull ViewPager realEstateOfferDetailGalleryViewPager, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.descriptionTextView = descriptionTextView;
    this.informationRequestButton = informationRequestButton;
    this.listLinearLayout = listLinearLayout;
    this.mapsButton = mapsButton;
    this.realEstateOfferDetailGalleryErrorTextView = realEstateOfferDetailGalleryErrorTextView;
    this.realEstateOfferDetailGalleryIndicatorContainer = realEstateOfferDetailGalleryIndicatorContainer;
    this.realEstateOfferDetailGalleryIndicatorTextView = realEstateOfferDetailGalleryIndicatorTextView;
    this.realEstateOfferDetailGalleryProgressBar = realEstateOfferDetailGalleryProgressBar;
    this.realEstateOfferDetailGallerySwipeRefreshLayout = realEstateOfferDetailGallerySwipeRefreshLayout;
    this.realEstateOfferDetailGalleryViewPager = realEstateOfferDetailGalleryViewPager;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout parameters from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRealEstateOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which is what
    // bind needs; parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_detail, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOfferDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still naming the missing view. For example, if address_textView is found but
    // description_textView is not, id is left at description_textView and the message names it.
    missingId: {
      id = R.id.address_textView;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has the id.
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.information_request_button;
      Button informationRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (informationRequestButton == null) {
        break missingId;
      }

      id = R.id.list_linearLayout;
      LinearLayout listLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLinearLayout == null) {
        break missingId;
      }

      id = R.id.maps_button;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id fails here with ClassCastException rather than with the missing-view exception.
      WifiImageWithTextButton mapsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsButton == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGalleryErrorTextView;
      TextView realEstateOfferDetailGalleryErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGalleryErrorTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGalleryIndicatorContainer;
      LinearLayout realEstateOfferDetailGalleryIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGalleryIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGalleryIndicatorTextView;
      TextView realEstateOfferDetailGalleryIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGalleryIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGalleryProgressBar;
      ProgressBar realEstateOfferDetailGalleryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGalleryProgressBar == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGallerySwipeRefreshLayout;
      SwipeRefreshLayout realEstateOfferDetailGallerySwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGallerySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferDetailGalleryViewPager;
      ViewPager realEstateOfferDetailGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferDetailGalleryViewPager == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here after all lookups succeeded.
      return new ActivityRealEstateOfferDetailBinding((FrameLayout) rootView, addressTextView,
          descriptionTextView, informationRequestButton, listLinearLayout, mapsButton,
          realEstateOfferDetailGalleryErrorTextView, realEstateOfferDetailGalleryIndicatorContainer,
          realEstateOfferDetailGalleryIndicatorTextView, realEstateOfferDetailGalleryProgressBar,
          realEstateOfferDetailGallerySwipeRefreshLayout, realEstateOfferDetailGalleryViewPager,
          titleTextView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/title_textView when the title is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
