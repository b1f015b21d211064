/*
 * Binds the station selection list item layout to its name text and section text. inflate produces
 * a detached root, adds it to a parent only on request and delegates to bind, which requires both
 * children and a LinearLayout root. Callers fill the two public text views for each item.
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

public final class PublicTransportStationSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView sectionTextView;

  private PublicTransportStationSelectionListItemBinding(@NonNull LinearLayout rootView,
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
  public static PublicTransportStationSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTransportStationSelectionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout parameters; it gains the root through addView
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.public_transport_station_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTransportStationSelectionListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name text is looked up first, so if both views are missing the error names the name
      // view; id keeps the ID tried last for the error path after the block.
      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.section_text_view;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after both lookups succeed; a root of any other type
      // throws a ClassCastException here.
      return new PublicTransportStationSelectionListItemBinding((LinearLayout) rootView,
          nameTextView, sectionTextView);
    }
    // getResourceName turns the missing ID into a readable name, so the NullPointerException
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
