/*
 * Binds the archived ticket list item layout to its container, date text and ticket name text.
 * inflate creates a detached root, optionally adds it to a parent, and passes it to bind, which
 * requires the root to be a LinearLayout and each named child to be present. The root view is
 * exposed twice: through getRoot and through the activityRootView field, both holding the same
 * object.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class PublicTransportArchivedHandyTicketListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final ConstraintLayout archivedTicketItemContainer;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView ticketNameTextView;

  private PublicTransportArchivedHandyTicketListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView,
      @NonNull ConstraintLayout archivedTicketItemContainer, @NonNull TextView dateTextView,
      @NonNull TextView ticketNameTextView) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.archivedTicketItemContainer = archivedTicketItemContainer;
    this.dateTextView = dateTextView;
    this.ticketNameTextView = ticketNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTransportArchivedHandyTicketListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTransportArchivedHandyTicketListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; it receives the root through addView
    // below, and only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.public_transport_archived_handy_ticket_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTransportArchivedHandyTicketListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activityRootView is the root itself rather than a looked-up child, and this cast runs
      // before any ID lookup, so a root that is not a LinearLayout throws a ClassCastException
      // before any missing ID could be reported.
      LinearLayout activityRootView = (LinearLayout) rootView;

      // The lookup order container, date, ticket name decides which ID is reported when several
      // are missing: the first absent one wins.
      id = R.id.archivedTicketItemContainer;
      ConstraintLayout archivedTicketItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (archivedTicketItemContainer == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.ticketNameTextView;
      TextView ticketNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameTextView == null) {
        break missingId;
      }

      // rootView and activityRootView are passed as the same object, so changes made through
      // either field affect the same view.
      return new PublicTransportArchivedHandyTicketListItemBinding((LinearLayout) rootView,
          activityRootView, archivedTicketItemContainer, dateTextView, ticketNameTextView);
    }
    // Only reached after a failed lookup; id then names the missing child, which getResourceName
    // converts into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
