/*
 * Binds a list item whose LinearLayout root holds a SwitchCompat and a TextView. The inflate
 * overloads create the root detached, optionally add it to a parent, and pass it to bind. bind
 * resolves the switch and then the text view, and throws with the resource name of the first one
 * missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class WasteDisposalReminderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final TextView reminderTextView;

  private WasteDisposalReminderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat reminderSwitch, @NonNull TextView reminderTextView) {
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
    this.reminderTextView = reminderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalReminderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalReminderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the returned root, not parent, is
    // what gets bound and cast.
    View root = inflater.inflate(R.layout.waste_disposal_reminder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalReminderListItemBinding bind(@NonNull View rootView) {
    int id;
    // The switch is checked first, so a layout lacking both views reports reminder_switch.
    missingId: {
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, R.id.reminder_switch);
      if (reminderSwitch == null) {
        id = R.id.reminder_switch;
        break missingId;
      }

      // The ID spelling reminder_textView must match the layout exactly; a differently cased ID
      // leaves the lookup returning null.
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, R.id.reminder_textView);
      if (reminderTextView == null) {
        id = R.id.reminder_textView;
        break missingId;
      }

      // The root is cast to LinearLayout, so that must be the layout's top-level element.
      return new WasteDisposalReminderListItemBinding((LinearLayout) rootView, reminderSwitch,
          reminderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
