/*
 * Wraps the bath_reservation_landing_page_empty_list_footer layout, exposing its image and text
 * child views as typed fields on top of the ConstraintLayout root. Callers either inflate it,
 * optionally adding it to a parent, or bind a root view they already hold; both routes check the
 * two children before an instance exists.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class BathReservationLandingPageEmptyListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView4;

  private BathReservationLandingPageEmptyListFooterBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BathReservationLandingPageEmptyListFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BathReservationLandingPageEmptyListFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bath_reservation_landing_page_empty_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BathReservationLandingPageEmptyListFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id set to the first missing view:
    // if imageView4 is found but textView4 is not, id equals R.id.textView4 and the message names
    // that resource.
    missingId: {
      id = R.id.imageView4;
      // The search runs beneath rootView; assigning the result to ImageView throws
      // ClassCastException if that id belongs to another view type.
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new BathReservationLandingPageEmptyListFooterBinding((ConstraintLayout) rootView,
          imageView4, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
