/*
 * Binds a layout whose only view is the divider itself, so the root view doubles as the divider
 * field. The inflate overloads produce that single view, and bind wraps it without any child
 * lookup.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class WasteDisposalRhythmDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private WasteDisposalRhythmDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalRhythmDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalRhythmDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.waste_disposal_rhythm_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalRhythmDividerBinding bind(@NonNull View rootView) {
    // Without children to search there is no missing-ID path; a null root is the only failure,
    // reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing rootView twice makes divider and getRoot() the same View instance.
    return new WasteDisposalRhythmDividerBinding(rootView, rootView);
  }
}
