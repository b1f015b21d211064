/*
 * Binds the views of the active purchases layout: a no-connection container, an empty-list
 * container, a ticket container, and a ViewPager with its CirclePageIndicator. The inflate
 * overloads inflate the layout and pass its root to bind, which looks the children up in a fixed
 * order and throws a NullPointerException naming the first missing id. The root layout is exposed
 * twice, as getRoot() and as activeTicketsRootLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.viewpagerindicator.CirclePageIndicator;

public final class FragmentActivePurchasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeTicketsNoInternetConnectionContainer;

  @NonNull
  public final ConstraintLayout activeTicketsRootLayout;

  @NonNull
  public final LinearLayout emptylistContainer;

  @NonNull
  public final CirclePageIndicator purchasesPagerIndicator;

  @NonNull
  public final ViewPager purchasesViewPager;

  @NonNull
  public final ConstraintLayout ticketContainer;

  private FragmentActivePurchasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeTicketsNoInternetConnectionContainer,
      @NonNull ConstraintLayout activeTicketsRootLayout, @NonNull LinearLayout emptylistContainer,
      @NonNull CirclePageIndicator purchasesPagerIndicator,
      @NonNull ViewPager purchasesViewPager, @NonNull ConstraintLayout ticketContainer) {
    this.rootView = rootView;
    this.activeTicketsNoInternetConnectionContainer = activeTicketsNoInternetConnectionContainer;
    this.activeTicketsRootLayout = activeTicketsRootLayout;
    this.emptylistContainer = emptylistContainer;
    this.purchasesPagerIndicator = purchasesPagerIndicator;
    this.purchasesViewPager = purchasesViewPager;
    this.ticketContainer = ticketContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivePurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent-specific layout parameters and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivePurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can generate matching layout parameters; with
    // attachToRoot false the inflater returns the new view, which bind needs, and addView then
    // attaches it when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_active_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivePurchasesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activeTicketsNoInternetConnectionContainer;
      LinearLayout activeTicketsNoInternetConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketsNoInternetConnectionContainer == null) {
        break missingId;
      }

      // Uses the root itself instead of searching, so it cannot be missing, but the cast requires
      // the root to be a ConstraintLayout.
      ConstraintLayout activeTicketsRootLayout = (ConstraintLayout) rootView;

      id = R.id.emptylist_container;
      LinearLayout emptylistContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptylistContainer == null) {
        break missingId;
      }

      id = R.id.purchasesPagerIndicator;
      CirclePageIndicator purchasesPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (purchasesPagerIndicator == null) {
        break missingId;
      }

      id = R.id.purchasesViewPager;
      ViewPager purchasesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (purchasesViewPager == null) {
        break missingId;
      }

      id = R.id.ticketContainer;
      ConstraintLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field, so both fields refer to one
      // object.
      return new FragmentActivePurchasesBinding((ConstraintLayout) rootView,
          activeTicketsNoInternetConnectionContainer, activeTicketsRootLayout, emptylistContainer,
          purchasesPagerIndicator, purchasesViewPager, ticketContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of whichever id the block broke on; a failed purchasesViewPager
    // lookup leaves id at R.id.purchasesViewPager, and the later ticketContainer lookup never
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
