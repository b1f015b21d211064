/*
 * Collects the views of the active tickets screen, whose root holds several containers (no
 * connection, empty list, not logged in, ticket) together with a ViewPager, its
 * CirclePageIndicator, a login button and a TwoColumnInformationView. Callers inflate the layout
 * or bind an existing one, then reach every child through the public final fields. bind looks up
 * eight children in turn and stops at the first one absent, reporting its resource name in a
 * NullPointerException; the root layout field needs no lookup. Which container is shown is not
 * decided here, since the binding only hands out the views.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.TwoColumnInformationView;
import de.zenlara.meinjena.ui.view.viewpagerindicator.CirclePageIndicator;

public final class FragmentActiveHandyTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeTicketsNoInternetConnectionContainer;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout activeTicketsRootLayout;

  @NonNull
  public final LinearLayout emptylistContainer;

  @NonNull
  public final CirclePageIndicator handyTicketsPagerIndicator;

  @NonNull
  public final ViewPager handyTicketsViewPager;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout notLoggedInWithMeinJenaAccountContainer;

  @NonNull
  public final ConstraintLayout ticketContainer;

  @NonNull
  public final TwoColumnInformationView twoColumnInformationView;

  private FragmentActiveHandyTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeTicketsNoInternetConnectionContainer,
      @NonNull ConstraintLayout activeTicketsRootLayout, @NonNull LinearLayout emptylistContainer,
      @NonNull CirclePageIndicator handyTicketsPagerIndicator,
      @NonNull ViewPager handyTicketsViewPager, @NonNull Button loginButton,
      @NonNull ConstraintLayout notLoggedInWithMeinJenaAccountContainer,
      @NonNull ConstraintLayout ticketContainer,
      @NonNull TwoColumnInformationView twoColumnInformationView) {
    this.rootView = rootView;
    this.activeTicketsNoInternetConnectionContainer = activeTicketsNoInternetConnectionContainer;
    this.activeTicketsRootLayout = activeTicketsRootLayout;
    this.emptylistContainer = emptylistContainer;
    this.handyTicketsPagerIndicator = handyTicketsPagerIndicator;
    this.handyTicketsViewPager = handyTicketsViewPager;
    this.loginButton = loginButton;
    this.notLoggedInWithMeinJenaAccountContainer = notLoggedInWithMeinJenaAccountContainer;
    this.ticketContainer = ticketContainer;
    this.twoColumnInformationView = twoColumnInformationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveHandyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveHandyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters; attaching stays manual so that bind
    // receives the inflated root. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_active_handy_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveHandyTicketsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup breaks out of the labelled block, it
    // still names that view for the error message.
    int id;
    missingId: {
      id = R.id.activeTicketsNoInternetConnectionContainer;
      LinearLayout activeTicketsNoInternetConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketsNoInternetConnectionContainer == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by a child search, so it has no null check; a root
      // of another type fails here with ClassCastException.
      ConstraintLayout activeTicketsRootLayout = (ConstraintLayout) rootView;

      id = R.id.emptylist_container;
      LinearLayout emptylistContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptylistContainer == null) {
        break missingId;
      }

      id = R.id.handyTicketsPagerIndicator;
      CirclePageIndicator handyTicketsPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (handyTicketsPagerIndicator == null) {
        break missingId;
      }

      id = R.id.handyTicketsViewPager;
      ViewPager handyTicketsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (handyTicketsViewPager == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.notLoggedInWithMeinJenaAccountContainer;
      ConstraintLayout notLoggedInWithMeinJenaAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedInWithMeinJenaAccountContainer == null) {
        break missingId;
      }

      id = R.id.ticketContainer;
      ConstraintLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      id = R.id.twoColumnInformationView;
      TwoColumnInformationView twoColumnInformationView = ViewBindings.findChildViewById(rootView, id);
      if (twoColumnInformationView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentActiveHandyTicketsBinding((ConstraintLayout) rootView,
          activeTicketsNoInternetConnectionContainer, activeTicketsRootLayout, emptylistContainer,
          handyTicketsPagerIndicator, handyTicketsViewPager, loginButton,
          notLoggedInWithMeinJenaAccountContainer, ticketContainer, twoColumnInformationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if loginButton is absent, id still holds R.id.loginButton and the message ends
    // with that id's full resource name; the ids before it were found, and the ids after it were
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
