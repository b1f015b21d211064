/*
 * Binds the privacy switch layout to its title text, description text and switch by looking each
 * one up by ID under a root view and keeping it in a public field. Unlike a binding that inflates
 * a separate root, inflate adds the layout's views straight into the caller's parent and then
 * binds that parent, so getRoot returns the parent itself. A caller must therefore always supply a
 * non-null parent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class PrivacySwitchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView privacySwitchDescriptionTextView;

  @NonNull
  public final SwitchCompat privacySwitchSwitchCompat;

  @NonNull
  public final TextView privacySwitchTitleTextView;

  private PrivacySwitchViewBinding(@NonNull View rootView,
      @NonNull TextView privacySwitchDescriptionTextView,
      @NonNull SwitchCompat privacySwitchSwitchCompat,
      @NonNull TextView privacySwitchTitleTextView) {
    this.rootView = rootView;
    this.privacySwitchDescriptionTextView = privacySwitchDescriptionTextView;
    this.privacySwitchSwitchCompat = privacySwitchSwitchCompat;
    this.privacySwitchTitleTextView = privacySwitchTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails at once with a message naming the argument, before any inflation
    // touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument LayoutInflater.inflate attaches the new views to
    // it, so no separate addView call follows.
    inflater.inflate(R.layout.privacy_switch_view, parent);
    // The parent, not a freshly inflated view, becomes the binding's root, so the ID lookups
    // search everything under the parent, including views that were there before.
    return bind(parent);
  }

  @NonNull
  public static PrivacySwitchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID just tried,
    // and the code after the block turns that ID into the error; only a complete set of the three
    // views reaches the return.
    missingId: {
      id = R.id.privacySwitch_descriptionTextView;
      TextView privacySwitchDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitchDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.privacySwitch_switchCompat;
      SwitchCompat privacySwitchSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitchSwitchCompat == null) {
        break missingId;
      }

      id = R.id.privacySwitch_titleTextView;
      TextView privacySwitchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitchTitleTextView == null) {
        break missingId;
      }

      return new PrivacySwitchViewBinding(rootView, privacySwitchDescriptionTextView,
          privacySwitchSwitchCompat, privacySwitchTitleTextView);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // first view that was missing in lookup order rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
