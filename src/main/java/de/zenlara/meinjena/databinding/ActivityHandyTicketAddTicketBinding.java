/*
 * Binds the handy-ticket add-ticket layout to typed references for its button, the birthdate and
 * subscription-number input fields with their layouts, and two text views. The inflate overloads
 * inflate R.layout.activity_handy_ticket_add_ticket and delegate to bind. bind treats the root
 * itself as a ConstraintLayout and then looks up seven children by id. It throws a
 * NullPointerException naming the first absent id, so a returned binding always holds every view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zenlara.meinjena.R;

/**
 * Instances come only from inflate or bind; getRoot returns the ConstraintLayout to show or
 * attach.
 */
public final class ActivityHandyTicketAddTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field refers to the root view itself, not to a child: bind fills it with the cast
   * rootView, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout activityLogin;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextInputEditText addTicketBirthdateEditText;

  @NonNull
  public final TextInputLayout addTicketBirthdateTextInputLayout;

  @NonNull
  public final TextView addTicketDescriptionTextView;

  @NonNull
  public final TextInputEditText addTicketSubscriptionNumberEditText;

  @NonNull
  public final TextInputLayout addTicketSubscriptionNumberTextInputLayout;

  @NonNull
  public final TextView addTicketTitleTextView;

  /**
   * The constructor is private and only assigns fields; bind calls it after every child lookup has
   * succeeded.
   */
  private ActivityHandyTicketAddTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLogin, @NonNull Button addButton,
      @NonNull TextInputEditText addTicketBirthdateEditText,
      @NonNull TextInputLayout addTicketBirthdateTextInputLayout,
      @NonNull TextView addTicketDescriptionTextView,
      @NonNull TextInputEditText addTicketSubscriptionNumberEditText,
      @NonNull TextInputLayout addTicketSubscriptionNumberTextInputLayout,
      @NonNull TextView addTicketTitleTextView) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.addButton = addButton;
    this.addTicketBirthdateEditText = addTicketBirthdateEditText;
    this.addTicketBirthdateTextInputLayout = addTicketBirthdateTextInputLayout;
    this.addTicketDescriptionTextView = addTicketDescriptionTextView;
    this.addTicketSubscriptionNumberEditText = addTicketSubscriptionNumberEditText;
    this.addTicketSubscriptionNumberTextInputLayout = addTicketSubscriptionNumberTextInputLayout;
    this.addTicketTitleTextView = addTicketTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandyTicketAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent with attachToRoot false so it gets the parent's layout
   * params. It is added manually only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityHandyTicketAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_handy_ticket_add_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandyTicketAddTicketBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing child could be reported.
    ConstraintLayout activityLogin = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Children are checked in this fixed order. The id of the first one not found is what the
      // thrown exception names.
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addTicketBirthdateEditText;
      TextInputEditText addTicketBirthdateEditText = ViewBindings.findChildViewById(rootView, id);
      if (addTicketBirthdateEditText == null) {
        break missingId;
      }

      id = R.id.addTicketBirthdateTextInputLayout;
      TextInputLayout addTicketBirthdateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTicketBirthdateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.addTicketDescriptionTextView;
      TextView addTicketDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (addTicketDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.addTicketSubscriptionNumberEditText;
      TextInputEditText addTicketSubscriptionNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (addTicketSubscriptionNumberEditText == null) {
        break missingId;
      }

      id = R.id.addTicketSubscriptionNumberTextInputLayout;
      TextInputLayout addTicketSubscriptionNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTicketSubscriptionNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.addTicketTitleTextView;
      TextView addTicketTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addTicketTitleTextView == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root behind getRoot and once, already cast,
      // as the public activityLogin field.
      return new ActivityHandyTicketAddTicketBinding((ConstraintLayout) rootView, activityLogin,
          addButton, addTicketBirthdateEditText, addTicketBirthdateTextInputLayout,
          addTicketDescriptionTextView, addTicketSubscriptionNumberEditText,
          addTicketSubscriptionNumberTextInputLayout, addTicketTitleTextView);
    }
    // The message carries the full resource name of the first missing id, resolved from the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
