/*
 * Binds the shop product list item layout, which exposes six child views under a ConstraintLayout
 * root: a count TextView, a price TextView, an AutoScaleTextView title, a minus ImageView and two
 * LinearLayout containers. Both inflate overloads inflate the layout and hand the root to bind.
 * bind resolves the six ids one after another and builds the binding only if every lookup
 * succeeds. The fields carry the routePlannerTripTicket prefix of the layout ids they are looked
 * up by.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.autoscaletextview.AutoScaleTextView;

public final class ShopProductListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routePlannerTripTicketCountTextView;

  @NonNull
  public final LinearLayout routePlannerTripTicketImageBackgroundContainer;

  @NonNull
  public final ImageView routePlannerTripTicketMinusImageView;

  @NonNull
  public final TextView routePlannerTripTicketPrice;

  @NonNull
  public final LinearLayout routePlannerTripTicketStatusContainer;

  @NonNull
  public final AutoScaleTextView routePlannerTripTicketTitle;

  private ShopProductListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView routePlannerTripTicketCountTextView,
      @NonNull LinearLayout routePlannerTripTicketImageBackgroundContainer,
      @NonNull ImageView routePlannerTripTicketMinusImageView,
      @NonNull TextView routePlannerTripTicketPrice,
      @NonNull LinearLayout routePlannerTripTicketStatusContainer,
      @NonNull AutoScaleTextView routePlannerTripTicketTitle) {
    this.rootView = rootView;
    this.routePlannerTripTicketCountTextView = routePlannerTripTicketCountTextView;
    this.routePlannerTripTicketImageBackgroundContainer = routePlannerTripTicketImageBackgroundContainer;
    this.routePlannerTripTicketMinusImageView = routePlannerTripTicketMinusImageView;
    this.routePlannerTripTicketPrice = routePlannerTripTicketPrice;
    this.routePlannerTripTicketStatusContainer = routePlannerTripTicketStatusContainer;
    this.routePlannerTripTicketTitle = routePlannerTripTicketTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind expects to be the
    // ConstraintLayout. Attaching to the parent happens only afterward and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.shop_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. For example, if only the price and the title were absent,
    // checking stops at the price, so the exception names routePlannerTripTicketPrice and the
    // title is never looked up.
    missingId: {
      id = R.id.routePlannerTripTicketCountTextView;
      TextView routePlannerTripTicketCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketCountTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripTicketImageBackgroundContainer;
      LinearLayout routePlannerTripTicketImageBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketImageBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripTicketMinusImageView;
      ImageView routePlannerTripTicketMinusImageView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketMinusImageView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripTicketPrice;
      TextView routePlannerTripTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketPrice == null) {
        break missingId;
      }

      id = R.id.routePlannerTripTicketStatusContainer;
      LinearLayout routePlannerTripTicketStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketStatusContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripTicketTitle;
      // AutoScaleTextView comes from the app's ui.view package; the view with this id must be of
      // that class, otherwise the assignment fails with ClassCastException.
      AutoScaleTextView routePlannerTripTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTitle == null) {
        break missingId;
      }

      return new ShopProductListItemBinding((ConstraintLayout) rootView,
          routePlannerTripTicketCountTextView, routePlannerTripTicketImageBackgroundContainer,
          routePlannerTripTicketMinusImageView, routePlannerTripTicketPrice,
          routePlannerTripTicketStatusContainer, routePlannerTripTicketTitle);
    }
    // Only a break from the block above reaches this line, so id always names an absent child; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
