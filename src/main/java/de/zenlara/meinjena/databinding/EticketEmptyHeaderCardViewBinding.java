/*
 * Binds an eticket_empty_header_card_view tree whose root is the app's ETicketEmptyHeaderCardView
 * and which holds two card containers and two cards. For each card, bind finds the view by id and
 * passes it to the matching card binding's bind, so those fields expose bindings rather than bare
 * views. Lookups run in the order thoska card, thoska container, vmt card, vmt container. The
 * first missing id ends the lookup with a NullPointerException naming it.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.eticket.ETicketEmptyHeaderCardView;

@SuppressWarnings("ALL")
public final class EticketEmptyHeaderCardViewBinding implements ViewBinding {
  @NonNull
  private final ETicketEmptyHeaderCardView rootView;

  /**
   * Holds a binding, not a view, so callers reach the card's children through that binding's own
   * fields.
   */
  @NonNull
  public final EticketThoskaHeaderCardViewBinding eticketEmptyHeaderThoskaCard;

  @NonNull
  public final ConstraintLayout eticketEmptyHeaderThoskaCardContainer;

  @NonNull
  public final EticketVmtHeaderCardViewBinding eticketEmptyHeaderVmtCard;

  @NonNull
  public final ConstraintLayout eticketEmptyHeaderVmtCardContainer;

  private EticketEmptyHeaderCardViewBinding(@NonNull ETicketEmptyHeaderCardView rootView,
      @NonNull EticketThoskaHeaderCardViewBinding eticketEmptyHeaderThoskaCard,
      @NonNull ConstraintLayout eticketEmptyHeaderThoskaCardContainer,
      @NonNull EticketVmtHeaderCardViewBinding eticketEmptyHeaderVmtCard,
      @NonNull ConstraintLayout eticketEmptyHeaderVmtCardContainer) {
    this.rootView = rootView;
    this.eticketEmptyHeaderThoskaCard = eticketEmptyHeaderThoskaCard;
    this.eticketEmptyHeaderThoskaCardContainer = eticketEmptyHeaderThoskaCardContainer;
    this.eticketEmptyHeaderVmtCard = eticketEmptyHeaderVmtCard;
    this.eticketEmptyHeaderVmtCardContainer = eticketEmptyHeaderVmtCardContainer;
  }

  @Override
  @NonNull
  public ETicketEmptyHeaderCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EticketEmptyHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EticketEmptyHeaderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eticket_empty_header_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EticketEmptyHeaderCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eticket_empty_header_thoska_card;
      View eticketEmptyHeaderThoskaCard = ViewBindings.findChildViewById(rootView, id);
      if (eticketEmptyHeaderThoskaCard == null) {
        break missingId;
      }
      // Runs right after the card's lookup and before the container's, so the nested card is bound
      // before the remaining ids here are checked.
      EticketThoskaHeaderCardViewBinding binding_eticketEmptyHeaderThoskaCard = EticketThoskaHeaderCardViewBinding.bind(eticketEmptyHeaderThoskaCard);

      id = R.id.eticket_empty_header_thoska_card_container;
      ConstraintLayout eticketEmptyHeaderThoskaCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (eticketEmptyHeaderThoskaCardContainer == null) {
        break missingId;
      }

      id = R.id.eticket_empty_header_vmt_card;
      View eticketEmptyHeaderVmtCard = ViewBindings.findChildViewById(rootView, id);
      if (eticketEmptyHeaderVmtCard == null) {
        break missingId;
      }
      // Same pattern as the thoska card: the found view is wrapped by the vmt card binding, and
      // that binding is what the field keeps.
      EticketVmtHeaderCardViewBinding binding_eticketEmptyHeaderVmtCard = EticketVmtHeaderCardViewBinding.bind(eticketEmptyHeaderVmtCard);

      id = R.id.eticket_empty_header_vmt_card_container;
      ConstraintLayout eticketEmptyHeaderVmtCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (eticketEmptyHeaderVmtCardContainer == null) {
        break missingId;
      }

      // The root cast to ETicketEmptyHeaderCardView comes last, so a missing child is reported
      // before a wrong root type would be.
      return new EticketEmptyHeaderCardViewBinding((ETicketEmptyHeaderCardView) rootView,
          binding_eticketEmptyHeaderThoskaCard, eticketEmptyHeaderThoskaCardContainer,
          binding_eticketEmptyHeaderVmtCard, eticketEmptyHeaderVmtCardContainer);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
