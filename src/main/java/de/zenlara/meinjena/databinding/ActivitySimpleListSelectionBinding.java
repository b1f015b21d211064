/*
 * Inflates or wraps a list selection layout whose only required child is a RecyclerView, and holds
 * typed references to that child and to the ConstraintLayout root. The inflate overloads delegate
 * to bind, which checks for the list and throws NullPointerException naming the ID if it is
 * absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivitySimpleListSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listSelectionRecyclerView;

  private ActivitySimpleListSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listSelectionRecyclerView) {
    this.rootView = rootView;
    this.listSelectionRecyclerView = listSelectionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleListSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleListSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; addView does the
    // attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_simple_list_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleListSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id still holds this value when control leaves the block, and the
      // exception names it.
      id = R.id.listSelectionRecyclerView;
      RecyclerView listSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a non-ConstraintLayout root surfaces
      // as ClassCastException at this point.
      return new ActivitySimpleListSelectionBinding((ConstraintLayout) rootView,
          listSelectionRecyclerView);
    }
    // Resolves the ID to its resource name, for example "package:id/entry", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
