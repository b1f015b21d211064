/*
 * Wraps the small e-ticket error layout, giving typed access to its root plus an image view and a
 * text view of the app's own text class. Either inflate call produces the tree and hands it to
 * bind; bind can also be used on a tree made elsewhere, and it returns only when every child was
 * found.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;
import de.zenlara.meinjena.ui.view.eticket.ETicketSmallErrorView;

public final class EticketSmallErrorViewBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind, cast to the error view type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ETicketSmallErrorView rootView;

  @NonNull
  public final ImageView eticketErrorImageView;

  @NonNull
  public final MeinJenaTextView eticketErrorTextView;

  private EticketSmallErrorViewBinding(@NonNull ETicketSmallErrorView rootView,
      @NonNull ImageView eticketErrorImageView, @NonNull MeinJenaTextView eticketErrorTextView) {
    this.rootView = rootView;
    this.eticketErrorImageView = eticketErrorImageView;
    this.eticketErrorTextView = eticketErrorTextView;
  }

  @Override
  @NonNull
  public ETicketSmallErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketSmallErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout parameters declared on the layout's root are not applied, so the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketSmallErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the inflater returning the layout's root
    // rather than the parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.eticket_small_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketSmallErrorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eticket_error_imageView;
      ImageView eticketErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (eticketErrorImageView == null) {
        break missingId;
      }

      id = R.id.eticket_error_textView;
      MeinJenaTextView eticketErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketErrorTextView == null) {
        break missingId;
      }

      return new EticketSmallErrorViewBinding((ETicketSmallErrorView) rootView,
          eticketErrorImageView, eticketErrorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
