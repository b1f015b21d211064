/*
 * Gives typed access to the animation and the two text views of the purchase successful screen.
 * Each inflate overload creates the tree from the layout resource and passes its root to bind.
 * bind resolves the three children in order and builds the binding, or throws with the resource
 * name of the first child it cannot find. Nothing is cached, so each call to bind searches the
 * given tree again.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.zenlara.meinjena.R;

public final class ActivityPurchaseSuccessfulAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Lottie view, so callers can start or configure the success animation directly through this
   * field.
   */
  @NonNull
  public final LottieAnimationView purchaseSuccessfulActivityAnimationView;

  @NonNull
  public final TextView purchaseSuccessfulActivityMessageTextView;

  @NonNull
  public final TextView purchaseSuccessfulActivityTitleTextView;

  private ActivityPurchaseSuccessfulAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView purchaseSuccessfulActivityAnimationView,
      @NonNull TextView purchaseSuccessfulActivityMessageTextView,
      @NonNull TextView purchaseSuccessfulActivityTitleTextView) {
    this.rootView = rootView;
    this.purchaseSuccessfulActivityAnimationView = purchaseSuccessfulActivityAnimationView;
    this.purchaseSuccessfulActivityMessageTextView = purchaseSuccessfulActivityMessageTextView;
    this.purchaseSuccessfulActivityTitleTextView = purchaseSuccessfulActivityTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseSuccessfulAnimationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseSuccessfulAnimationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; when attachToParent is true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_purchase_successful_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseSuccessfulAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, which the
    // code after the block reports.
    missingId: {
      id = R.id.purchase_successful_activity_animation_view;
      LottieAnimationView purchaseSuccessfulActivityAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessfulActivityAnimationView == null) {
        break missingId;
      }

      id = R.id.purchaseSuccessfulActivityMessageTextView;
      TextView purchaseSuccessfulActivityMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessfulActivityMessageTextView == null) {
        break missingId;
      }

      id = R.id.purchaseSuccessfulActivityTitleTextView;
      TextView purchaseSuccessfulActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSuccessfulActivityTitleTextView == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; a different root
      // type throws ClassCastException here.
      return new ActivityPurchaseSuccessfulAnimationBinding((ConstraintLayout) rootView,
          purchaseSuccessfulActivityAnimationView, purchaseSuccessfulActivityMessageTextView,
          purchaseSuccessfulActivityTitleTextView);
    }
    // The numeric ID is turned into a readable name such as
    // "de.zenlara.meinjena:id/purchaseSuccessfulActivityTitleTextView" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
