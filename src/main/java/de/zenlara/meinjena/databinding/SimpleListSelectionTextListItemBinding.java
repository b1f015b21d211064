/*
 * Binds the three child views of the simple_list_selection_text_list_item layout (a check image, a
 * divider and a title text) to final fields for direct access. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class SimpleListSelectionTextListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView simpleListItemCheckImageView;

  @NonNull
  public final View simpleListItemDivider;

  @NonNull
  public final TextView simpleListItemTitleTextView;

  private SimpleListSelectionTextListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView simpleListItemCheckImageView,
      @NonNull View simpleListItemDivider, @NonNull TextView simpleListItemTitleTextView) {
    this.rootView = rootView;
    this.simpleListItemCheckImageView = simpleListItemCheckImageView;
    this.simpleListItemDivider = simpleListItemDivider;
    this.simpleListItemTitleTextView = simpleListItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListSelectionTextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListSelectionTextListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets parent supply layout params, and the
    // optional addView then attaches exactly once. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.simple_list_selection_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListSelectionTextListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when leaving the block.
    int id;
    missingId: {
      // Lookups run in field order, and the first missing view ends the block, so only one id is
      // reported even if several views are absent.
      id = R.id.simpleListItemCheckImageView;
      AppCompatImageView simpleListItemCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (simpleListItemCheckImageView == null) {
        break missingId;
      }

      id = R.id.simpleListItemDivider;
      View simpleListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (simpleListItemDivider == null) {
        break missingId;
      }

      id = R.id.simpleListItemTitleTextView;
      TextView simpleListItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (simpleListItemTitleTextView == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded; the root must be a ConstraintLayout
      // or the cast throws.
      return new SimpleListSelectionTextListItemBinding((ConstraintLayout) rootView,
          simpleListItemCheckImageView, simpleListItemDivider, simpleListItemTitleTextView);
    }
    // For example, if only the title text view is missing, id still holds
    // R.id.simpleListItemTitleTextView here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
