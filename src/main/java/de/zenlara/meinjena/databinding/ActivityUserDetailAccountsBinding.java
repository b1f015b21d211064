/*
 * Inflates or wraps the user account detail layout and holds typed references to its header
 * container, name and email texts, badge, icon, divider and the container of further accounts. The
 * inflate overloads inflate without attaching, add the view to the parent on request, then call
 * bind. bind looks up the required children in a fixed order and stops at the first one missing,
 * throwing NullPointerException with that ID's resource name. The root ConstraintLayout is exposed
 * both through getRoot and as activityRootView.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityUserDetailAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountsMeinJenaHeaderContainer;

  @NonNull
  public final TextView accountsMeinjenaEmailTextView;

  @NonNull
  public final TextView accountsMeinjenaNameTextView;

  @NonNull
  public final AppCompatImageView accountsNotificationBadge;

  @NonNull
  public final TextView accountsShowTextView;

  /**
   * Not a separate child: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout activityRootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  /**
   * Typed as plain View, so the divider's element can be of any view class without breaking the
   * lookup.
   */
  @NonNull
  public final View divider;

  /**
   * The lookup gives back this type by inference, so if the layout element is not a LinearLayout
   * the assignment fails with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final LinearLayout moreAccountsContainer;

  @NonNull
  public final TextView moreAccountsHeadlineTextView;

  private ActivityUserDetailAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountsMeinJenaHeaderContainer,
      @NonNull TextView accountsMeinjenaEmailTextView,
      @NonNull TextView accountsMeinjenaNameTextView,
      @NonNull AppCompatImageView accountsNotificationBadge,
      @NonNull TextView accountsShowTextView, @NonNull ConstraintLayout activityRootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull View divider,
      @NonNull LinearLayout moreAccountsContainer, @NonNull TextView moreAccountsHeadlineTextView) {
    this.rootView = rootView;
    this.accountsMeinJenaHeaderContainer = accountsMeinJenaHeaderContainer;
    this.accountsMeinjenaEmailTextView = accountsMeinjenaEmailTextView;
    this.accountsMeinjenaNameTextView = accountsMeinjenaNameTextView;
    this.accountsNotificationBadge = accountsNotificationBadge;
    this.accountsShowTextView = accountsShowTextView;
    this.activityRootView = activityRootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.divider = divider;
    this.moreAccountsContainer = moreAccountsContainer;
    this.moreAccountsHeadlineTextView = moreAccountsHeadlineTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_user_detail_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the value that failed; the
    // code after the block reads it to build the message.
    missingId: {
      // The lookup order fixes which ID is reported: if the header container and the badge are
      // both absent, only the header container is named.
      id = R.id.accountsMeinJenaHeaderContainer;
      ConstraintLayout accountsMeinJenaHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountsMeinJenaHeaderContainer == null) {
        break missingId;
      }

      id = R.id.accountsMeinjenaEmailTextView;
      TextView accountsMeinjenaEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountsMeinjenaEmailTextView == null) {
        break missingId;
      }

      id = R.id.accountsMeinjenaNameTextView;
      TextView accountsMeinjenaNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountsMeinjenaNameTextView == null) {
        break missingId;
      }

      id = R.id.accountsNotificationBadge;
      AppCompatImageView accountsNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (accountsNotificationBadge == null) {
        break missingId;
      }

      id = R.id.accountsShowTextView;
      TextView accountsShowTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountsShowTextView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails here only
      // after the first five children were found.
      ConstraintLayout activityRootView = (ConstraintLayout) rootView;

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource IDs mix camelCase and snake_case entries; the field names use camelCase
      // throughout, so the ID to look up cannot always be read off the field name.
      id = R.id.more_accounts_container;
      LinearLayout moreAccountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreAccountsContainer == null) {
        break missingId;
      }

      id = R.id.more_accounts_headline_textView;
      TextView moreAccountsHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreAccountsHeadlineTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it is the same object as
      // activityRootView.
      return new ActivityUserDetailAccountsBinding((ConstraintLayout) rootView,
          accountsMeinJenaHeaderContainer, accountsMeinjenaEmailTextView,
          accountsMeinjenaNameTextView, accountsNotificationBadge, accountsShowTextView,
          activityRootView, appCompatImageView2, divider, moreAccountsContainer,
          moreAccountsHeadlineTextView);
    }
    // Resolves the ID that failed to its resource name, which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
