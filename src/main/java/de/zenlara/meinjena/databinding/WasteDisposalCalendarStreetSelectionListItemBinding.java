/*
 * Binds a list item whose LinearLayout root contains two TextViews, nameTextView and
 * sectionTextView. The one-argument inflate defers to the three-argument one, which inflates
 * without attaching, optionally adds the root to parent, and hands it to bind. bind checks both
 * children in order and throws on the first one missing.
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

public final class WasteDisposalCalendarStreetSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView sectionTextView;

  private WasteDisposalCalendarStreetSelectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameTextView, @NonNull TextView sectionTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.sectionTextView = sectionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalCalendarStreetSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalCalendarStreetSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters while keeping attachment under
    // this method's control.
    View root = inflater.inflate(R.layout.waste_disposal_calendar_street_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalCalendarStreetSelectionListItemBinding bind(@NonNull View rootView) {
    int id;
    // If the name view is missing, the section view is never looked up; the error names
    // name_text_view alone.
    missingId: {
      TextView nameTextView = ViewBindings.findChildViewById(rootView, R.id.name_text_view);
      if (nameTextView == null) {
        id = R.id.name_text_view;
        break missingId;
      }

      TextView sectionTextView = ViewBindings.findChildViewById(rootView, R.id.section_text_view);
      if (sectionTextView == null) {
        id = R.id.section_text_view;
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed; both children must already have
      // been found.
      return new WasteDisposalCalendarStreetSelectionListItemBinding((LinearLayout) rootView,
          nameTextView, sectionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
