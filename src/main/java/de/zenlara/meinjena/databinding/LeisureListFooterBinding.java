/*
 * Gives typed access to the leisure_list_footer layout: a ConstraintLayout root and the Button
 * inside it. inflate builds the tree and hands it to bind, and bind can also take a tree that was
 * inflated somewhere else. A missing Button stops binding with an exception, so no instance exists
 * without it.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class LeisureListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button leisureCulturalEventFooterShowMoreButton;

  private LeisureListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button leisureCulturalEventFooterShowMoreButton) {
    this.rootView = rootView;
    this.leisureCulturalEventFooterShowMoreButton = leisureCulturalEventFooterShowMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeisureListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeisureListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent to build the root's layout params. Attaching
    // happens only through addView when the flag is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.leisure_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeisureListFooterBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // id is set before the lookup so that after the break the error path reports this exact id.
      id = R.id.leisureCulturalEventFooterShowMoreButton;
      Button leisureCulturalEventFooterShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (leisureCulturalEventFooterShowMoreButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LeisureListFooterBinding((ConstraintLayout) rootView,
          leisureCulturalEventFooterShowMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
