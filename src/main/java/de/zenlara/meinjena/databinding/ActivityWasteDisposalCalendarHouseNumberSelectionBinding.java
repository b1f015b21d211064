/*
 * Inflates or wraps the house number selection layout and holds typed references to its
 * RelativeLayout root and its ListView. The inflate overloads inflate without attaching,
 * optionally add the view to the parent, then call bind. bind casts the root and looks up the
 * list, throwing NullPointerException with the resource name if the list is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityWasteDisposalCalendarHouseNumberSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, assigned by cast in bind rather than found by ID.
   */
  @NonNull
  public final RelativeLayout activityRootView;

  @NonNull
  public final ListView listView;

  private ActivityWasteDisposalCalendarHouseNumberSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityRootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWasteDisposalCalendarHouseNumberSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWasteDisposalCalendarHouseNumberSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below so that bind always receives this layout's
    // root.
    View root = inflater.inflate(R.layout.activity_waste_disposal_calendar_house_number_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWasteDisposalCalendarHouseNumberSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before the list
      // lookup.
      RelativeLayout activityRootView = (RelativeLayout) rootView;

      // When this lookup fails, id keeps this value and the exception after the block names it.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityWasteDisposalCalendarHouseNumberSelectionBinding((RelativeLayout) rootView,
          activityRootView, listView);
    }
    // Turns the missing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
