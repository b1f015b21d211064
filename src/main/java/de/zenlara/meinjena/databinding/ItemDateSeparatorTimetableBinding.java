/*
 * Wraps a timetable date separator item, a LinearLayout holding a divider view and a date text.
 * inflate builds the item and calls bind. bind finds both children by id, divider first, and
 * throws a NullPointerException naming the first missing one. The instance then only holds the
 * references, and getRoot returns the LinearLayout.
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

public final class ItemDateSeparatorTimetableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View publicTransportMapTimetableDivider;

  @NonNull
  public final TextView publicTransportMapTimetableDividerDateTextView;

  private ItemDateSeparatorTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull View publicTransportMapTimetableDivider,
      @NonNull TextView publicTransportMapTimetableDividerDateTextView) {
    this.rootView = rootView;
    this.publicTransportMapTimetableDivider = publicTransportMapTimetableDivider;
    this.publicTransportMapTimetableDividerDateTextView = publicTransportMapTimetableDividerDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateSeparatorTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateSeparatorTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_date_separator_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateSeparatorTimetableBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.publicTransportMapTimetableDivider;
      View publicTransportMapTimetableDivider = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapTimetableDivider == null) {
        break missingId;
      }

      id = R.id.publicTransportMapTimetableDividerDateTextView;
      // A view with this id that is not a TextView leads to a ClassCastException where the result
      // is assigned.
      TextView publicTransportMapTimetableDividerDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapTimetableDividerDateTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new ItemDateSeparatorTimetableBinding((LinearLayout) rootView,
          publicTransportMapTimetableDivider, publicTransportMapTimetableDividerDateTextView);
    }
    // Example: if the divider is missing, the date text is never looked up, and the message names
    // R.id.publicTransportMapTimetableDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
