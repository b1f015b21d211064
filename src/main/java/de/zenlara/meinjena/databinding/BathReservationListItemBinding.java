/*
 * Wraps the bath_reservation_list_item layout, giving typed access to a cancel button, a CardView
 * image container, a ResizableImageView, an inactive-cancellation container and four text views on
 * a ConstraintLayout root. inflate builds the item's view tree and passes the root to bind, which
 * resolves all eight children in declaration order and only then calls the private constructor;
 * any absent child ends bind with an exception naming its id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResizableImageView;

public final class BathReservationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bathReservationCancelButton;

  @NonNull
  public final TextView bathReservationCancellationArrivalAndPaymentTextView;

  @NonNull
  public final CardView bathReservationImageContainer;

  /**
   * The layout must declare this id with ResizableImageView or a subclass; any other image class
   * fails the implicit cast in bind.
   */
  @NonNull
  public final ResizableImageView bathReservationImageView;

  /**
   * Required like every field here; hiding it has to go through visibility, since removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout bathReservationInactiveCancellationContainer;

  @NonNull
  public final TextView bathReservationInformationTextView;

  @NonNull
  public final TextView bathReservationPriceTextView;

  @NonNull
  public final TextView bathReservationTitleTextView;

  /**
   * Eight child views plus the root arrive positionally; four of them share the TextView type, so
   * a swapped argument in bind would still compile.
   */
  private BathReservationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bathReservationCancelButton,
      @NonNull TextView bathReservationCancellationArrivalAndPaymentTextView,
      @NonNull CardView bathReservationImageContainer,
      @NonNull ResizableImageView bathReservationImageView,
      @NonNull ConstraintLayout bathReservationInactiveCancellationContainer,
      @NonNull TextView bathReservationInformationTextView,
      @NonNull TextView bathReservationPriceTextView,
      @NonNull TextView bathReservationTitleTextView) {
    this.rootView = rootView;
    this.bathReservationCancelButton = bathReservationCancelButton;
    this.bathReservationCancellationArrivalAndPaymentTextView = bathReservationCancellationArrivalAndPaymentTextView;
    this.bathReservationImageContainer = bathReservationImageContainer;
    this.bathReservationImageView = bathReservationImageView;
    this.bathReservationInactiveCancellationContainer = bathReservationInactiveCancellationContainer;
    this.bathReservationInformationTextView = bathReservationInformationTextView;
    this.bathReservationPriceTextView = bathReservationPriceTextView;
    this.bathReservationTitleTextView = bathReservationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the item root's layout_ attributes produce no layout params; passing the
   * target container to the three-argument overload keeps them.
   */
  @NonNull
  public static BathReservationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BathReservationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so inflate returns the
    // item root, not the parent.
    View root = inflater.inflate(R.layout.bath_reservation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BathReservationListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the failing view's id: if
    // the first seven resolve and the title is missing, id is R.id.bathReservationTitleTextView.
    missingId: {
      id = R.id.bathReservationCancelButton;
      Button bathReservationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationCancelButton == null) {
        break missingId;
      }

      id = R.id.bathReservationCancellationArrivalAndPaymentTextView;
      TextView bathReservationCancellationArrivalAndPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationCancellationArrivalAndPaymentTextView == null) {
        break missingId;
      }

      id = R.id.bathReservationImageContainer;
      CardView bathReservationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationImageContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationImageView;
      ResizableImageView bathReservationImageView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationImageView == null) {
        break missingId;
      }

      id = R.id.bathReservationInactiveCancellationContainer;
      ConstraintLayout bathReservationInactiveCancellationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationInactiveCancellationContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationInformationTextView;
      TextView bathReservationInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationInformationTextView == null) {
        break missingId;
      }

      id = R.id.bathReservationPriceTextView;
      TextView bathReservationPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationPriceTextView == null) {
        break missingId;
      }

      id = R.id.bathReservationTitleTextView;
      TextView bathReservationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationTitleTextView == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeed; the root cast fails with ClassCastException
      // if the item layout's root is not a ConstraintLayout.
      return new BathReservationListItemBinding((ConstraintLayout) rootView,
          bathReservationCancelButton, bathReservationCancellationArrivalAndPaymentTextView,
          bathReservationImageContainer, bathReservationImageView,
          bathReservationInactiveCancellationContainer, bathReservationInformationTextView,
          bathReservationPriceTextView, bathReservationTitleTextView);
    }
    // The message joins a fixed prefix with the full resource name, so logs show exactly which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
