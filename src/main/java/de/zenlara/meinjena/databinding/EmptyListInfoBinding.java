/*
 * Binds an empty_list_info tree whose root is itself the one view of interest, a TextView, so bind
 * does no child lookup and only casts the root.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("ALL")
public final class EmptyListInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, so both names reach the one TextView.
   */
  @NonNull
  public final TextView emptyListInfoTextView;

  private EmptyListInfoBinding(@NonNull TextView rootView,
      @NonNull TextView emptyListInfoTextView) {
    this.rootView = rootView;
    this.emptyListInfoTextView = emptyListInfoTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListInfoBinding bind(@NonNull View rootView) {
    // The explicit check fails at once with the message "rootView" instead of failing at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a TextView.
    TextView emptyListInfoTextView = (TextView) rootView;

    return new EmptyListInfoBinding((TextView) rootView, emptyListInfoTextView);
  }
}
