/*
 * Binds the main layout: a LinearLayout root, a FrameLayout nav host container, a tab bar wrapped
 * in its own MainTabbarViewBinding, and a plain view used as the tab bar's upper border. inflate
 * creates R.layout.activity_main and passes it to bind. bind finds the three children by id in
 * order and wraps the tab bar view before looking up the border. A NullPointerException naming the
 * id is thrown for the first child that is missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout navHostContainer;

  /**
   * This field holds a nested binding, not a view; the tab bar's own children are reached through
   * it.
   */
  @NonNull
  public final MainTabbarViewBinding tabBar;

  /**
   * This field is typed as plain View, so only generic View operations are available without a
   * cast.
   */
  @NonNull
  public final View tabBarUpperBorder;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout navHostContainer,
      @NonNull MainTabbarViewBinding tabBar, @NonNull View tabBarUpperBorder) {
    this.rootView = rootView;
    this.navHostContainer = navHostContainer;
    this.tabBar = tabBar;
    this.tabBarUpperBorder = tabBarUpperBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent without attaching and added afterwards only if
   * attachToParent is true; a null parent then fails at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nav_host_container;
      FrameLayout navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.tabBar;
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }
      // The found tab bar view is wrapped in its own binding before the border lookup, so any
      // failure inside MainTabbarViewBinding.bind surfaces from that call.
      MainTabbarViewBinding binding_tabBar = MainTabbarViewBinding.bind(tabBar);

      id = R.id.tabBarUpperBorder;
      View tabBarUpperBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabBarUpperBorder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all three lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, navHostContainer, binding_tabBar,
          tabBarUpperBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
