/*
 * Binds the small e-ticket information layout, whose only required child is a text view of the
 * app's own text class. inflate creates the tree and delegates to bind, which casts the root to
 * the information view type and throws if the child is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;
import de.zenlara.meinjena.ui.view.eticket.ETicketSmallInformationView;

public final class EticketSmallInformationViewBinding implements ViewBinding {
  @NonNull
  private final ETicketSmallInformationView rootView;

  /**
   * Set once in the private constructor and never null, because bind returns only after finding
   * it.
   */
  @NonNull
  public final MeinJenaTextView eticketInformationTextView;

  private EticketSmallInformationViewBinding(@NonNull ETicketSmallInformationView rootView,
      @NonNull MeinJenaTextView eticketInformationTextView) {
    this.rootView = rootView;
    this.eticketInformationTextView = eticketInformationTextView;
  }

  @Override
  @NonNull
  public ETicketSmallInformationView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketSmallInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketSmallInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.eticket_small_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketSmallInformationViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.eticket_information_textView;
      MeinJenaTextView eticketInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (eticketInformationTextView == null) {
        break missingId;
      }

      return new EticketSmallInformationViewBinding((ETicketSmallInformationView) rootView,
          eticketInformationTextView);
    }
    // Reached only through the break above, so id is always the text view identifier in this
    // class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
