/*
 * Holds typed references to the ten views of the route_planner_connection_settings layout, whose
 * root is a ConstraintLayout. The children are two ImageViews, a LinearLayout, a nested
 * ConstraintLayout, three plain Views, a TextView and two RoutePlannerSettingsSelectionEditText
 * instances. Both inflate overloads lead into bind, which looks up the ten children in a fixed
 * order and calls the private constructor only once every lookup has returned non-null. Any absent
 * child stops the lookups and ends in a NullPointerException naming that child's resource, so
 * callers can read every public field without null checks.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerSettingsSelectionEditText;

public final class RoutePlannerConnectionSettingsBinding implements ViewBinding {
  /**
   * Same object as the rootView argument of bind; getRoot returns it typed as ConstraintLayout,
   * and the fields below are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout routePlannerConnectionSettingsFocusDummy;

  @NonNull
  public final ConstraintLayout routePlannerDateContainer;

  @NonNull
  public final View routePlannerDateDummyOverlay;

  @NonNull
  public final TextView routePlannerDateTextView;

  @NonNull
  public final View routePlannerDestinationDummyOverlay;

  /**
   * Declared with the app's own RoutePlannerSettingsSelectionEditText type, so bind requires that
   * class or a subclass under this id, not just any EditText.
   */
  @NonNull
  public final RoutePlannerSettingsSelectionEditText routePlannerDestinationEditText;

  @NonNull
  public final View routePlannerOriginDummyOverlay;

  @NonNull
  public final RoutePlannerSettingsSelectionEditText routePlannerOriginEditText;

  @NonNull
  public final ImageView routePlannerSwapOriginAndDestinationImageView;

  /**
   * Private, so bind is the only way to create an instance. It stores the references without
   * checking them, because bind has already rejected nulls.
   */
  private RoutePlannerConnectionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2,
      @NonNull LinearLayout routePlannerConnectionSettingsFocusDummy,
      @NonNull ConstraintLayout routePlannerDateContainer,
      @NonNull View routePlannerDateDummyOverlay, @NonNull TextView routePlannerDateTextView,
      @NonNull View routePlannerDestinationDummyOverlay,
      @NonNull RoutePlannerSettingsSelectionEditText routePlannerDestinationEditText,
      @NonNull View routePlannerOriginDummyOverlay,
      @NonNull RoutePlannerSettingsSelectionEditText routePlannerOriginEditText,
      @NonNull ImageView routePlannerSwapOriginAndDestinationImageView) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.routePlannerConnectionSettingsFocusDummy = routePlannerConnectionSettingsFocusDummy;
    this.routePlannerDateContainer = routePlannerDateContainer;
    this.routePlannerDateDummyOverlay = routePlannerDateDummyOverlay;
    this.routePlannerDateTextView = routePlannerDateTextView;
    this.routePlannerDestinationDummyOverlay = routePlannerDestinationDummyOverlay;
    this.routePlannerDestinationEditText = routePlannerDestinationEditText;
    this.routePlannerOriginDummyOverlay = routePlannerOriginDummyOverlay;
    this.routePlannerOriginEditText = routePlannerOriginEditText;
    this.routePlannerSwapOriginAndDestinationImageView = routePlannerSwapOriginAndDestinationImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that will attach the root themselves; with no parent, the layout_*
    // attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always the layout root and not the
    // parent. Attaching, if requested, is a separate addView call, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.route_planner_connection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerConnectionSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first null decides which
      // id the exception reports, even if later children are also missing.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsFocusDummy;
      LinearLayout routePlannerConnectionSettingsFocusDummy = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsFocusDummy == null) {
        break missingId;
      }

      id = R.id.routePlannerDateContainer;
      ConstraintLayout routePlannerDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDateContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerDateDummyOverlay;
      View routePlannerDateDummyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDateDummyOverlay == null) {
        break missingId;
      }

      id = R.id.routePlannerDateTextView;
      TextView routePlannerDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDateTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerDestinationDummyOverlay;
      View routePlannerDestinationDummyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDestinationDummyOverlay == null) {
        break missingId;
      }

      id = R.id.routePlannerDestinationEditText;
      // The generic lookup casts to RoutePlannerSettingsSelectionEditText here, so a plain view
      // with this id throws ClassCastException instead of breaking out.
      RoutePlannerSettingsSelectionEditText routePlannerDestinationEditText = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDestinationEditText == null) {
        break missingId;
      }

      id = R.id.routePlannerOriginDummyOverlay;
      View routePlannerOriginDummyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerOriginDummyOverlay == null) {
        break missingId;
      }

      id = R.id.routePlannerOriginEditText;
      RoutePlannerSettingsSelectionEditText routePlannerOriginEditText = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerOriginEditText == null) {
        break missingId;
      }

      id = R.id.routePlannerSwapOriginAndDestinationImageView;
      ImageView routePlannerSwapOriginAndDestinationImageView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSwapOriginAndDestinationImageView == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; the ConstraintLayout cast throws
      // ClassCastException if bind was given a root of another class.
      return new RoutePlannerConnectionSettingsBinding((ConstraintLayout) rootView, imageView2,
          routePlannerConnectionSettingsFocusDummy, routePlannerDateContainer,
          routePlannerDateDummyOverlay, routePlannerDateTextView, routePlannerDestinationDummyOverlay,
          routePlannerDestinationEditText, routePlannerOriginDummyOverlay,
          routePlannerOriginEditText, routePlannerSwapOriginAndDestinationImageView);
    }
    // Example: imageView2 and the focus dummy are present but routePlannerDateContainer is absent.
    // The third check breaks out, id still holds R.id.routePlannerDateContainer, and the message
    // is Missing required view with ID: followed by <package>:id/routePlannerDateContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
