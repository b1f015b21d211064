/*
 * Binds the archived ticket list item layout to its date, tariff area, ticket name and
 * verification media texts. inflate builds a detached root from the layout, adds it to a parent
 * only on request, and delegates to bind. bind requires a LinearLayout root and all four child
 * views, failing on the first one missing. As in other item bindings here, the root is also kept
 * in activityRootView, so getRoot and that field return the same view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class PublicTransportArchivedTicketListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView tariffAreaTextView;

  @NonNull
  public final TextView ticketNameTextView;

  @NonNull
  public final TextView verificationMediaTextView;

  private PublicTransportArchivedTicketListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView, @NonNull TextView dateTextView,
      @NonNull TextView tariffAreaTextView, @NonNull TextView ticketNameTextView,
      @NonNull TextView verificationMediaTextView) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.dateTextView = dateTextView;
    this.tariffAreaTextView = tariffAreaTextView;
    this.ticketNameTextView = ticketNameTextView;
    this.verificationMediaTextView = verificationMediaTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTransportArchivedTicketListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTransportArchivedTicketListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the root get proper layout parameters even when it is not attached;
    // attachToParent true with a null parent throws on the addView call.
    View root = inflater.inflate(R.layout.public_transport_archived_ticket_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTransportArchivedTicketListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than with a missing-ID message.
      LinearLayout activityRootView = (LinearLayout) rootView;

      // The four lookups run in the order date, tariff area, ticket name, verification media, and
      // id is reassigned before each, so a break carries the first missing ID out of the block.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.tariffAreaTextView;
      TextView tariffAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffAreaTextView == null) {
        break missingId;
      }

      id = R.id.ticketNameTextView;
      TextView ticketNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameTextView == null) {
        break missingId;
      }

      id = R.id.verificationMediaTextView;
      TextView verificationMediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (verificationMediaTextView == null) {
        break missingId;
      }

      // All four children are known to be non-null at this point, matching the non-null
      // annotations on the fields.
      return new PublicTransportArchivedTicketListItemBinding((LinearLayout) rootView,
          activityRootView, dateTextView, tariffAreaTextView, ticketNameTextView,
          verificationMediaTextView);
    }
    // getResourceName converts the remembered ID into its resource name, so a layout that lacks,
    // say, the tariff area view produces a message naming exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
