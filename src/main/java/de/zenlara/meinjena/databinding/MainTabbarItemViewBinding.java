/*
 * Binds the main_tabbar_item_view layout, whose root is a MainTabBarItem with a badge TextView, an
 * ImageView and a label TextView. bind looks up the three children in a fixed order and casts the
 * root to MainTabBarItem. Binding stops at the first missing id with a NullPointerException naming
 * it. inflate only builds the tree before calling bind, so both ways in share these checks.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MainTabBarItem;

public final class MainTabbarItemViewBinding implements ViewBinding {
  /**
   * Typed as MainTabBarItem, so getRoot() returns the custom view without a further cast. bind
   * throws ClassCastException if the layout's root is any other class.
   */
  @NonNull
  private final MainTabBarItem rootView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  private MainTabbarItemViewBinding(@NonNull MainTabBarItem rootView,
      @NonNull TextView badgeTextView, @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MainTabBarItem getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabbarItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabbarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent provides only layout params, and the addView below attaches
    // when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.main_tabbar_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabbarItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Lookups run in the order badgeTextView, iconView, textView. With several ids missing, the
    // message names the earliest of them in that order.
    missingId: {
      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view message.
      return new MainTabbarItemViewBinding((MainTabBarItem) rootView, badgeTextView, iconView,
          textView);
    }
    // id still holds the failed lookup, and getResourceName renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
