/*
 * Creates or wraps the NFC-disabled message layout and keeps typed references to its root and its
 * two children, a button and a text view. inflate builds the view tree and passes it to bind,
 * which either returns an instance with every field filled or throws, so callers never see a
 * partly bound object.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.eticket.ETicketNfcDisabledView;

public final class EticketNfcDisabledViewBinding implements ViewBinding {
  /**
   * Cast in bind from the given root, so a tree whose root is not this view class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ETicketNfcDisabledView rootView;

  @NonNull
  public final Button eticketNfcDisabledMessageButton;

  @NonNull
  public final TextView eticketNfcDisabledMessageTextView;

  private EticketNfcDisabledViewBinding(@NonNull ETicketNfcDisabledView rootView,
      @NonNull Button eticketNfcDisabledMessageButton,
      @NonNull TextView eticketNfcDisabledMessageTextView) {
    this.rootView = rootView;
    this.eticketNfcDisabledMessageButton = eticketNfcDisabledMessageButton;
    this.eticketNfcDisabledMessageTextView = eticketNfcDisabledMessageTextView;
  }

  @Override
  @NonNull
  public ETicketNfcDisabledView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketNfcDisabledViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketNfcDisabledViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout parameters, and the
    // view is added by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.eticket_nfc_disabled_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketNfcDisabledViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.eticket_nfc_disabled_message_button;
      Button eticketNfcDisabledMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (eticketNfcDisabledMessageButton == null) {
        break missingId;
      }

      id = R.id.eticket_nfc_disabled_message_textView;
      TextView eticketNfcDisabledMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketNfcDisabledMessageTextView == null) {
        break missingId;
      }

      return new EticketNfcDisabledViewBinding((ETicketNfcDisabledView) rootView,
          eticketNfcDisabledMessageButton, eticketNfcDisabledMessageTextView);
    }
    // id still holds the lookup that failed; with the button present but the text view absent it
    // names the text view, and getResourceName turns it into the package:type/entry form shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
