/*
 * Binds an eticket_initial_information_view tree: a header card and a TwoColumnInformationView
 * under an ETicketInitialInformationView root. The header is bound through
 * EticketEmptyHeaderCardViewBinding.bind, which in turn binds its thoska and vmt cards, so one
 * bind call here walks three levels of nested layouts. A missing id at any level is named in the
 * exception thrown by the level that looks it up.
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
import de.zenlara.meinjena.ui.view.TwoColumnInformationView;
import de.zenlara.meinjena.ui.view.eticket.ETicketInitialInformationView;

@SuppressWarnings("ALL")
public final class EticketInitialInformationViewBinding implements ViewBinding {
  @NonNull
  private final ETicketInitialInformationView rootView;

  /**
   * A binding rather than a view. Through it callers reach the header's containers and, one level
   * further, each card's own binding.
   */
  @NonNull
  public final EticketEmptyHeaderCardViewBinding headerCard;

  @NonNull
  public final TwoColumnInformationView twoColumnInformationView;

  private EticketInitialInformationViewBinding(@NonNull ETicketInitialInformationView rootView,
      @NonNull EticketEmptyHeaderCardViewBinding headerCard,
      @NonNull TwoColumnInformationView twoColumnInformationView) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.twoColumnInformationView = twoColumnInformationView;
  }

  @Override
  @NonNull
  public ETicketInitialInformationView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketInitialInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketInitialInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the returned view is this layout's root, which bind
    // can cast, and not parent.
    View root = inflater.inflate(R.layout.eticket_initial_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketInitialInformationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_card;
      View headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }
      // If the header's own children are incomplete, the exception comes from this nested bind and
      // names the deeper id, before two_column_information_view is checked.
      EticketEmptyHeaderCardViewBinding binding_headerCard = EticketEmptyHeaderCardViewBinding.bind(headerCard);

      id = R.id.two_column_information_view;
      TwoColumnInformationView twoColumnInformationView = ViewBindings.findChildViewById(rootView, id);
      if (twoColumnInformationView == null) {
        break missingId;
      }

      // The cast to ETicketInitialInformationView happens only after both lookups succeed.
      return new EticketInitialInformationViewBinding((ETicketInitialInformationView) rootView,
          binding_headerCard, twoColumnInformationView);
    }
    // Names the failed id from this level, either header_card or two_column_information_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
