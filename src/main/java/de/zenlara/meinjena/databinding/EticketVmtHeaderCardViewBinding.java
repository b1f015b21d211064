/*
 * Holds typed references for the VMT header card layout: its root, two text views, a card
 * container and an image view. inflate creates the tree without attaching it through the inflater
 * and then calls bind. bind searches beneath the root for the four children and builds the object
 * only if all are found, so no public field is ever null.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.eticket.ETicketVmtHeaderCardView;

public final class EticketVmtHeaderCardViewBinding implements ViewBinding {
  @NonNull
  private final ETicketVmtHeaderCardView rootView;

  /**
   * Typed as plain TextView, so only TextView methods are available without a cast.
   */
  @NonNull
  public final TextView eticketVmtCardCardNumberTextView;

  @NonNull
  public final TextView eticketVmtCardCardValidityTextView;

  /**
   * Found as a child of the root, not the root itself; the root is the header card view class.
   */
  @NonNull
  public final CardView eticketVmtCardCardView;

  @NonNull
  public final ImageView eticketVmtCardImageView;

  private EticketVmtHeaderCardViewBinding(@NonNull ETicketVmtHeaderCardView rootView,
      @NonNull TextView eticketVmtCardCardNumberTextView,
      @NonNull TextView eticketVmtCardCardValidityTextView,
      @NonNull CardView eticketVmtCardCardView, @NonNull ImageView eticketVmtCardImageView) {
    this.rootView = rootView;
    this.eticketVmtCardCardNumberTextView = eticketVmtCardCardNumberTextView;
    this.eticketVmtCardCardValidityTextView = eticketVmtCardCardValidityTextView;
    this.eticketVmtCardCardView = eticketVmtCardCardView;
    this.eticketVmtCardImageView = eticketVmtCardImageView;
  }

  @Override
  @NonNull
  public ETicketVmtHeaderCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketVmtHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout parameters declared on the layout's root are not applied, and the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketVmtHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than the parent,
    // which the cast in bind to the header card view needs; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.eticket_vmt_header_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketVmtHeaderCardViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eticket_vmt_card_card_number_textView;
      TextView eticketVmtCardCardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketVmtCardCardNumberTextView == null) {
        break missingId;
      }

      id = R.id.eticket_vmt_card_card_validity_textView;
      TextView eticketVmtCardCardValidityTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketVmtCardCardValidityTextView == null) {
        break missingId;
      }

      // Lookups run in constructor argument order: card number, validity, card, image. With only
      // the card absent, id ends as eticket_vmt_card_cardView and the image view is never
      // searched.
      id = R.id.eticket_vmt_card_cardView;
      CardView eticketVmtCardCardView = ViewBindings.findChildViewById(rootView, id);
      if (eticketVmtCardCardView == null) {
        break missingId;
      }

      id = R.id.eticket_vmt_card_imageView;
      ImageView eticketVmtCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (eticketVmtCardImageView == null) {
        break missingId;
      }

      return new EticketVmtHeaderCardViewBinding((ETicketVmtHeaderCardView) rootView,
          eticketVmtCardCardNumberTextView, eticketVmtCardCardValidityTextView,
          eticketVmtCardCardView, eticketVmtCardImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
