/*
 * Binds the libraries screen's layout, a LinearLayout root holding the Apache and BSD licence link
 * buttons, to typed fields. inflate creates the view tree from R.layout.activity_libraries and
 * passes it to bind. bind finds both buttons by id or throws a NullPointerException naming the one
 * that is missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityLibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apacheLicenceLinkButton;

  @NonNull
  public final Button bsdLicenceLinkButton;

  /**
   * Private, so a binding exists only after bind has found both buttons.
   */
  private ActivityLibrariesBinding(@NonNull LinearLayout rootView,
      @NonNull Button apacheLicenceLinkButton, @NonNull Button bsdLicenceLinkButton) {
    this.rootView = rootView;
    this.apacheLicenceLinkButton = apacheLicenceLinkButton;
    this.bsdLicenceLinkButton = bsdLicenceLinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent without attaching, then added manually if attachToParent
   * is set; that path needs a non-null parent.
   */
  @NonNull
  public static ActivityLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibrariesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The resource ids use snake_case names while the fields use camelCase; the lookup goes by
      // id, not by field name.
      id = R.id.apache_licence_link_button;
      Button apacheLicenceLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (apacheLicenceLinkButton == null) {
        break missingId;
      }

      id = R.id.bsd_licence_link_button;
      Button bsdLicenceLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (bsdLicenceLinkButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both buttons are found.
      return new ActivityLibrariesBinding((LinearLayout) rootView, apacheLicenceLinkButton,
          bsdLicenceLinkButton);
    }
    // If the Apache button is missing, the BSD lookup never runs and the Apache id is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
