/*
 * The warning-link layout is a single MeinJenaTextView that is both the root and the only exposed
 * view. bind therefore does no child lookup: it rejects null and casts, and both fields refer to
 * the same object.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class HimWarningLinkBinding implements ViewBinding {
  @NonNull
  private final MeinJenaTextView rootView;

  @NonNull
  public final MeinJenaTextView routePlannerStepWarningLinkTextView;

  private HimWarningLinkBinding(@NonNull MeinJenaTextView rootView,
      @NonNull MeinJenaTextView routePlannerStepWarningLinkTextView) {
    this.rootView = rootView;
    this.routePlannerStepWarningLinkTextView = routePlannerStepWarningLinkTextView;
  }

  @Override
  @NonNull
  public MeinJenaTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HimWarningLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HimWarningLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.him_warning_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HimWarningLinkBinding bind(@NonNull View rootView) {
    // Null is checked explicitly because no child lookup runs that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    MeinJenaTextView routePlannerStepWarningLinkTextView = (MeinJenaTextView) rootView;

    return new HimWarningLinkBinding((MeinJenaTextView) rootView,
        routePlannerStepWarningLinkTextView);
  }
}
