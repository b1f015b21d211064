/*
 * Wraps the inflated activity_waste_disposal_reminder_selection layout so callers reach its root
 * and list container as typed fields. Both inflate overloads end in bind, which resolves the child
 * view and is the only caller of the private constructor.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityWasteDisposalReminderSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and hands that reference to both fields.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final LinearLayout listContainer;

  private ActivityWasteDisposalReminderSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWasteDisposalReminderSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWasteDisposalReminderSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // still returning the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_waste_disposal_reminder_selection, parent, false);
    // A true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWasteDisposalReminderSelectionBinding bind(@NonNull View rootView) {
    LinearLayout activityRootView = (LinearLayout) rootView;

    int id = R.id.list_container;
    LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
    // Stops with the id's full resource name as soon as the layout lacks list_container, before
    // any instance exists.
    if (listContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new ActivityWasteDisposalReminderSelectionBinding((LinearLayout) rootView,
        activityRootView, listContainer);
  }
}
