/*
 * Binds the simple_list_selection_empty_list_item layout, whose root is a ConstraintLayout holding
 * one divider view. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root to bind directly. bind looks the divider up by id and either builds the binding or
 * throws a NullPointerException naming the missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class SimpleListSelectionEmptyListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View simpleListItemDivider;

  private SimpleListSelectionEmptyListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View simpleListItemDivider) {
    this.rootView = rootView;
    this.simpleListItemDivider = simpleListItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListSelectionEmptyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListSelectionEmptyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens only through addView below.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.simple_list_selection_empty_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListSelectionEmptyListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when leaving the block.
    int id;
    missingId: {
      id = R.id.simpleListItemDivider;
      View simpleListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (simpleListItemDivider == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SimpleListSelectionEmptyListItemBinding((ConstraintLayout) rootView,
          simpleListItemDivider);
    }
    // This is reached only through the break, so id still holds the id whose lookup failed, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
