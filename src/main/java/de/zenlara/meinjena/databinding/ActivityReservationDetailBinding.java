/*
 * Holds the inflated reservation detail layout, whose root is a ConstraintLayout, and exposes ten
 * views beneath it as typed final fields. Both inflate overloads end in bind, and callers with an
 * already inflated tree can call bind directly. bind resolves the ids one after another and
 * returns a binding only when all ten are found. If one is missing, it throws a
 * NullPointerException naming the first missing id in lookup order.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResizableImageView;

public final class ActivityReservationDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Unlike the register binding, no public field points
   * back at the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by its own id under the root, so this is a nested ConstraintLayout and not the root
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as a plain View, so any widget class carrying this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView reservationDetailDescriptionTextView;

  @NonNull
  public final TextView reservationDetailFooterGalaxSeaInfoTextView;

  @NonNull
  public final TextView reservationDetailFooterPricePostfixTextView;

  @NonNull
  public final TextView reservationDetailFooterPriceTextView;

  @NonNull
  public final Button reservationDetailFooterReserveButton;

  /**
   * Bound with its declared class; a view with this id but a different class fails with
   * ClassCastException at the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final ResizableImageView reservationDetailImageView;

  @NonNull
  public final TextView reservationDetailInformationTextView;

  @NonNull
  public final TextView reservationDetailTitleTextView;

  private ActivityReservationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull TextView reservationDetailDescriptionTextView,
      @NonNull TextView reservationDetailFooterGalaxSeaInfoTextView,
      @NonNull TextView reservationDetailFooterPricePostfixTextView,
      @NonNull TextView reservationDetailFooterPriceTextView,
      @NonNull Button reservationDetailFooterReserveButton,
      @NonNull ResizableImageView reservationDetailImageView,
      @NonNull TextView reservationDetailInformationTextView,
      @NonNull TextView reservationDetailTitleTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.reservationDetailDescriptionTextView = reservationDetailDescriptionTextView;
    this.reservationDetailFooterGalaxSeaInfoTextView = reservationDetailFooterGalaxSeaInfoTextView;
    this.reservationDetailFooterPricePostfixTextView = reservationDetailFooterPricePostfixTextView;
    this.reservationDetailFooterPriceTextView = reservationDetailFooterPriceTextView;
    this.reservationDetailFooterReserveButton = reservationDetailFooterReserveButton;
    this.reservationDetailImageView = reservationDetailImageView;
    this.reservationDetailInformationTextView = reservationDetailInformationTextView;
    this.reservationDetailTitleTextView = reservationDetailTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until the
    // caller places it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params; the view is attached below, and only when attachToParent is true. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it still holds the id that could
    // not be found.
    int id;
    // Every null lookup jumps past the constructor call to the throw after this block; the order
    // of the checks decides which missing id gets reported when several are absent.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.reservationDetailDescriptionTextView;
      TextView reservationDetailDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.reservationDetailFooterGalaxSeaInfoTextView;
      TextView reservationDetailFooterGalaxSeaInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailFooterGalaxSeaInfoTextView == null) {
        break missingId;
      }

      id = R.id.reservationDetailFooterPricePostfixTextView;
      TextView reservationDetailFooterPricePostfixTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailFooterPricePostfixTextView == null) {
        break missingId;
      }

      id = R.id.reservationDetailFooterPriceTextView;
      TextView reservationDetailFooterPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailFooterPriceTextView == null) {
        break missingId;
      }

      id = R.id.reservationDetailFooterReserveButton;
      Button reservationDetailFooterReserveButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailFooterReserveButton == null) {
        break missingId;
      }

      id = R.id.reservationDetailImageView;
      ResizableImageView reservationDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailImageView == null) {
        break missingId;
      }

      id = R.id.reservationDetailInformationTextView;
      TextView reservationDetailInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailInformationTextView == null) {
        break missingId;
      }

      id = R.id.reservationDetailTitleTextView;
      TextView reservationDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailTitleTextView == null) {
        break missingId;
      }

      // The root is cast here, after all ten lookups succeed, so a root of another class surfaces
      // as ClassCastException only once every child has been found.
      return new ActivityReservationDetailBinding((ConstraintLayout) rootView, constraintLayout,
          divider, reservationDetailDescriptionTextView, reservationDetailFooterGalaxSeaInfoTextView,
          reservationDetailFooterPricePostfixTextView, reservationDetailFooterPriceTextView,
          reservationDetailFooterReserveButton, reservationDetailImageView,
          reservationDetailInformationTextView, reservationDetailTitleTextView);
    }
    // Converts the failing numeric id into its resource name, package:type/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
