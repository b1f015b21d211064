/*
 * Wraps the inflated main_tabbar_view layout in typed fields, with a MainTabBar as the root and
 * one LinearLayout child. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and hand the root to bind. bind looks up the required child and builds the binding, or
 * throws if the child is absent.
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
import de.zenlara.meinjena.ui.view.MainTabBar;

public final class MainTabbarViewBinding implements ViewBinding {
  @NonNull
  private final MainTabBar rootView;

  @NonNull
  public final LinearLayout contentView;

  private MainTabbarViewBinding(@NonNull MainTabBar rootView,
      @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public MainTabBar getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent supply layout params. Attaching
    // is done by hand afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_tabbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabbarViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup set id and jump straight to the error path. Reaching
    // its end means every required view was found.
    missingId: {
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, R.id.contentView);
      if (contentView == null) {
        id = R.id.contentView;
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a MainTabBar.
      return new MainTabbarViewBinding((MainTabBar) rootView, contentView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
