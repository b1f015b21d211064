/*
 * Wraps the handy ticket information layout, whose root must be a
 * HandyTicketInitialInformationView. inflate builds the view tree and then calls bind. bind finds
 * the add button, the description text and the image by id below the root and throws if any of
 * them is absent. The instance only holds these references and returns the root through getRoot.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.deutschlandticket.HandyTicketInitialInformationView;

public final class HandyTicketInitialInformationViewBinding implements ViewBinding {
  @NonNull
  private final HandyTicketInitialInformationView rootView;

  @NonNull
  public final Button handyTicketAddButton;

  @NonNull
  public final TextView handyTicketAddDescriptionTextView;

  @NonNull
  public final ImageView handyTicketAddImageView;

  private HandyTicketInitialInformationViewBinding(@NonNull HandyTicketInitialInformationView rootView,
      @NonNull Button handyTicketAddButton,
      @NonNull TextView handyTicketAddDescriptionTextView, @NonNull ImageView handyTicketAddImageView) {
    this.rootView = rootView;
    this.handyTicketAddButton = handyTicketAddButton;
    this.handyTicketAddDescriptionTextView = handyTicketAddDescriptionTextView;
    this.handyTicketAddImageView = handyTicketAddImageView;
  }

  @Override
  @NonNull
  public HandyTicketInitialInformationView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandyTicketInitialInformationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandyTicketInitialInformationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so parent still supplies layout
    // parameters when not attaching. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.handy_ticket_initial_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandyTicketInitialInformationViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first view that
    // was not found, for the message below.
    missingId: {
      id = R.id.handyTicketAddButton;
      Button handyTicketAddButton = ViewBindings.findChildViewById(rootView, id);
      if (handyTicketAddButton == null) {
        break missingId;
      }

      id = R.id.handyTicketAddDescriptionTextView;
      TextView handyTicketAddDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (handyTicketAddDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.handyTicketAddImageView;
      ImageView handyTicketAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (handyTicketAddImageView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a HandyTicketInitialInformationView.
      return new HandyTicketInitialInformationViewBinding((HandyTicketInitialInformationView) rootView,
          handyTicketAddButton, handyTicketAddDescriptionTextView, handyTicketAddImageView);
    }
    // Example: if the image view is missing, id holds R.id.handyTicketAddImageView and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
