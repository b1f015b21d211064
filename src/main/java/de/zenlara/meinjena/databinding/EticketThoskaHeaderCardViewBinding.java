/*
 * Gives typed access to the THOSKA header card layout: a card container, an image, and four text
 * views named for the prefix and time of the valid-from and valid-to values. inflate builds the
 * tree and delegates to bind. bind looks up the six children in a fixed order and constructs the
 * binding only when all are present, so each public field is non-null for the object's whole life.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;
import de.zenlara.meinjena.ui.view.eticket.ETicketThoskaHeaderCardView;

public final class EticketThoskaHeaderCardViewBinding implements ViewBinding {
  /**
   * Root view, typed as the header card view class; the cast in bind throws ClassCastException for
   * any other root.
   */
  @NonNull
  private final ETicketThoskaHeaderCardView rootView;

  /**
   * A separate child, not the root itself, since the lookup in bind searches only the views
   * beneath rootView.
   */
  @NonNull
  public final CardView eticketThoskaCardCardView;

  @NonNull
  public final ImageView eticketThoskaCardImageView;

  /**
   * The four text view fields are assigned in the constructor in the same order as the lookups in
   * bind: from-prefix, from-time, to-prefix, to-time. Swapping two constructor arguments of the
   * same type would compile but bind the wrong views.
   */
  @NonNull
  public final MeinJenaTextView eticketThoskaCardValidFromPrefixTextView;

  @NonNull
  public final MeinJenaTextView eticketThoskaCardValidFromTimeTextView;

  @NonNull
  public final MeinJenaTextView eticketThoskaCardValidToPrefixTextView;

  @NonNull
  public final MeinJenaTextView eticketThoskaCardValidToTimeTextView;

  private EticketThoskaHeaderCardViewBinding(@NonNull ETicketThoskaHeaderCardView rootView,
      @NonNull CardView eticketThoskaCardCardView, @NonNull ImageView eticketThoskaCardImageView,
      @NonNull MeinJenaTextView eticketThoskaCardValidFromPrefixTextView,
      @NonNull MeinJenaTextView eticketThoskaCardValidFromTimeTextView,
      @NonNull MeinJenaTextView eticketThoskaCardValidToPrefixTextView,
      @NonNull MeinJenaTextView eticketThoskaCardValidToTimeTextView) {
    this.rootView = rootView;
    this.eticketThoskaCardCardView = eticketThoskaCardCardView;
    this.eticketThoskaCardImageView = eticketThoskaCardImageView;
    this.eticketThoskaCardValidFromPrefixTextView = eticketThoskaCardValidFromPrefixTextView;
    this.eticketThoskaCardValidFromTimeTextView = eticketThoskaCardValidFromTimeTextView;
    this.eticketThoskaCardValidToPrefixTextView = eticketThoskaCardValidToPrefixTextView;
    this.eticketThoskaCardValidToTimeTextView = eticketThoskaCardValidToTimeTextView;
  }

  @Override
  @NonNull
  public ETicketThoskaHeaderCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketThoskaHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketThoskaHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the card view itself rather
    // than the parent, which the cast in bind needs; attaching is then done explicitly.
    View root = inflater.inflate(R.layout.eticket_thoska_header_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketThoskaHeaderCardViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eticket_thoska_card_cardView;
      CardView eticketThoskaCardCardView = ViewBindings.findChildViewById(rootView, id);
      if (eticketThoskaCardCardView == null) {
        break missingId;
      }

      id = R.id.eticket_thoska_card_imageView;
      ImageView eticketThoskaCardImageView = ViewBindings.findChildViewById(rootView, id);
      // With the image view absent, control leaves the block here with id set to the image view
      // identifier, and the four text view lookups never run.
      if (eticketThoskaCardImageView == null) {
        break missingId;
      }

      id = R.id.eticket_thoska_card_valid_from_prefix_textView;
      MeinJenaTextView eticketThoskaCardValidFromPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketThoskaCardValidFromPrefixTextView == null) {
        break missingId;
      }

      id = R.id.eticket_thoska_card_valid_from_time_textView;
      MeinJenaTextView eticketThoskaCardValidFromTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketThoskaCardValidFromTimeTextView == null) {
        break missingId;
      }

      id = R.id.eticket_thoska_card_valid_to_prefix_textView;
      MeinJenaTextView eticketThoskaCardValidToPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketThoskaCardValidToPrefixTextView == null) {
        break missingId;
      }

      id = R.id.eticket_thoska_card_valid_to_time_textView;
      MeinJenaTextView eticketThoskaCardValidToTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketThoskaCardValidToTimeTextView == null) {
        break missingId;
      }

      return new EticketThoskaHeaderCardViewBinding((ETicketThoskaHeaderCardView) rootView,
          eticketThoskaCardCardView, eticketThoskaCardImageView,
          eticketThoskaCardValidFromPrefixTextView, eticketThoskaCardValidFromTimeTextView,
          eticketThoskaCardValidToPrefixTextView, eticketThoskaCardValidToTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
