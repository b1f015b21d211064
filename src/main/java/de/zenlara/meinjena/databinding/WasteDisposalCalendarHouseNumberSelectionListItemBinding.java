/*
 * Binds a list item layout whose LinearLayout root holds a single TextView, nameTextView. Callers
 * inflate either with no parent or with an optional parent and attach flag, then bind finds the
 * text view under the root. If the text view is missing, bind throws with its resource name.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class WasteDisposalCalendarHouseNumberSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  private WasteDisposalCalendarHouseNumberSelectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalCalendarHouseNumberSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached; the
    // caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalCalendarHouseNumberSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call. A given parent only supplies layout parameters,
    // and addView attaches the root separately, so the inflated root rather than parent is bound.
    // attachToParent with a null parent has nothing to add to.
    View root = inflater.inflate(R.layout.waste_disposal_calendar_house_number_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalCalendarHouseNumberSelectionListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView nameTextView = ViewBindings.findChildViewById(rootView, R.id.name_text_view);
      if (nameTextView == null) {
        id = R.id.name_text_view;
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WasteDisposalCalendarHouseNumberSelectionListItemBinding((LinearLayout) rootView,
          nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
