/*
 * Wraps one horizontal leisure reservation list item, a ConstraintLayout with an image card, the
 * image inside it, a title and an information text. inflate builds the item and calls bind. bind
 * finds each of the four views under the root and throws a NullPointerException naming the first
 * one missing. The instance then only holds the references, and getRoot returns the
 * ConstraintLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResizableImageView;

public final class HorizontalLeisureReservationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView reservationImageContainer;

  @NonNull
  public final ResizableImageView reservationImageView;

  @NonNull
  public final TextView reservationInformationTextView;

  @NonNull
  public final TextView reservationTitleTextView;

  private HorizontalLeisureReservationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView reservationImageContainer,
      @NonNull ResizableImageView reservationImageView,
      @NonNull TextView reservationInformationTextView,
      @NonNull TextView reservationTitleTextView) {
    this.rootView = rootView;
    this.reservationImageContainer = reservationImageContainer;
    this.reservationImageView = reservationImageView;
    this.reservationInformationTextView = reservationInformationTextView;
    this.reservationTitleTextView = reservationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalLeisureReservationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalLeisureReservationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView afterwards, so a non-null parent always supplies layout
    // parameters, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_leisure_reservation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalLeisureReservationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters; id is overwritten before each one,
    // so after a break it names the view that was not found.
    missingId: {
      id = R.id.reservationImageContainer;
      // The card container and the image are separate lookups, and both are required even though
      // the image sits inside the card.
      CardView reservationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationImageContainer == null) {
        break missingId;
      }

      id = R.id.reservationImageView;
      // A view with this id that is not a ResizableImageView leads to a ClassCastException where
      // the result is assigned.
      ResizableImageView reservationImageView = ViewBindings.findChildViewById(rootView, id);
      if (reservationImageView == null) {
        break missingId;
      }

      id = R.id.reservationInformationTextView;
      TextView reservationInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInformationTextView == null) {
        break missingId;
      }

      id = R.id.reservationTitleTextView;
      TextView reservationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new HorizontalLeisureReservationListItemBinding((ConstraintLayout) rootView,
          reservationImageContainer, reservationImageView, reservationInformationTextView,
          reservationTitleTextView);
    }
    // Example: if both text views are missing, the break happens at
    // R.id.reservationInformationTextView, so only that name is reported and the title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
