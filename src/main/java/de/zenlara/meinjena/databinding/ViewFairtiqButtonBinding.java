/*
 * Binds the two ConstraintLayout views of the view_fairtiq_button layout. inflate adds the
 * layout's views directly to the given parent and passes that parent to bind. bind finds both
 * views below it and fails with a NullPointerException naming the first one missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ViewFairtiqButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout meinjenaButtonBackgroundView;

  @NonNull
  public final ConstraintLayout textButtonBackgroundView;

  private ViewFairtiqButtonBinding(@NonNull View rootView,
      @NonNull ConstraintLayout meinjenaButtonBackgroundView,
      @NonNull ConstraintLayout textButtonBackgroundView) {
    this.rootView = rootView;
    this.meinjenaButtonBackgroundView = meinjenaButtonBackgroundView;
    this.textButtonBackgroundView = textButtonBackgroundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFairtiqButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This is checked even though the parameter is annotated non-null, so a Java caller passing
    // null fails here with the name parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_fairtiq_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFairtiqButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.meinjenaButtonBackgroundView;
      ConstraintLayout meinjenaButtonBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (meinjenaButtonBackgroundView == null) {
        break missingId;
      }

      // Lookups run in field order. If meinjenaButtonBackgroundView was found but this one is not,
      // id still holds R.id.textButtonBackgroundView when the block is left, so the message names
      // this view.
      id = R.id.textButtonBackgroundView;
      ConstraintLayout textButtonBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (textButtonBackgroundView == null) {
        break missingId;
      }

      return new ViewFairtiqButtonBinding(rootView, meinjenaButtonBackgroundView,
          textButtonBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
