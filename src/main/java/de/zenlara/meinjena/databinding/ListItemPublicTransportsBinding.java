/*
 * Binds the list_item_public_transports layout: a ConstraintLayout root holding a Space, three
 * ImageViews, a plain TextView, an AutoScaleTextView, two MeinJenaTextViews and a LinearLayout.
 * inflate builds the tree and delegates to bind. bind checks the eight child ids one by one, in a
 * fixed order, and treats the root as one more field by casting it. The first child it cannot find
 * ends binding with a NullPointerException naming that id, so a finished binding has every field
 * non-null. Custom view classes such as AutoScaleTextView are matched only by id, so the declared
 * type must fit what the layout really puts under that id.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;
import de.zenlara.meinjena.ui.view.autoscaletextview.AutoScaleTextView;

public final class ListItemPublicTransportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the androidx.legacy Space, so the layout must use that same class under endSpacer.
   */
  @NonNull
  public final Space endSpacer;

  /**
   * The root view itself under a second name, with the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout itemPublicTransport;

  @NonNull
  public final ImageView ivMapTransportLogo;

  @NonNull
  public final ImageView ivMapTransportTimeWarning;

  @NonNull
  public final TextView tvMapTimeDelayWarning;

  @NonNull
  public final AutoScaleTextView tvMapTransportLogoNumber;

  @NonNull
  public final MeinJenaTextView tvMapTransportName;

  @NonNull
  public final MeinJenaTextView tvMapTransportTime;

  @NonNull
  public final LinearLayout warningsContainer;

  @NonNull
  public final ImageView warningsDropdownChevronImageView;

  /**
   * Private. Only bind calls it, after every lookup has succeeded, so all eleven arguments are
   * non-null.
   */
  private ListItemPublicTransportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space endSpacer, @NonNull ConstraintLayout itemPublicTransport,
      @NonNull ImageView ivMapTransportLogo, @NonNull ImageView ivMapTransportTimeWarning,
      @NonNull TextView tvMapTimeDelayWarning,
      @NonNull AutoScaleTextView tvMapTransportLogoNumber,
      @NonNull MeinJenaTextView tvMapTransportName,
      @NonNull MeinJenaTextView tvMapTransportTime, @NonNull LinearLayout warningsContainer,
      @NonNull ImageView warningsDropdownChevronImageView) {
    this.rootView = rootView;
    this.endSpacer = endSpacer;
    this.itemPublicTransport = itemPublicTransport;
    this.ivMapTransportLogo = ivMapTransportLogo;
    this.ivMapTransportTimeWarning = ivMapTransportTimeWarning;
    this.tvMapTimeDelayWarning = tvMapTimeDelayWarning;
    this.tvMapTransportLogoNumber = tvMapTransportLogoNumber;
    this.tvMapTransportName = tvMapTransportName;
    this.tvMapTransportTime = tvMapTransportTime;
    this.warningsContainer = warningsContainer;
    this.warningsDropdownChevronImageView = warningsDropdownChevronImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublicTransportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublicTransportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params. addView attaches
    // it when requested, and with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_public_transports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublicTransportsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The lookups follow the field order, and the root cast sits between endSpacer and
    // ivMapTransportLogo. If endSpacer and warningsContainer were both missing, the message would
    // name endSpacer, because the first failure breaks out and stops the rest.
    missingId: {
      id = R.id.endSpacer;
      Space endSpacer = ViewBindings.findChildViewById(rootView, id);
      if (endSpacer == null) {
        break missingId;
      }

      // findChildViewById never returns the root, so the root's own view is taken by a cast. A
      // root that is not a ConstraintLayout throws ClassCastException here, before any later child
      // is checked.
      ConstraintLayout itemPublicTransport = (ConstraintLayout) rootView;

      id = R.id.iv_map_transport_logo;
      ImageView ivMapTransportLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMapTransportLogo == null) {
        break missingId;
      }

      id = R.id.iv_map_transport_time_warning;
      ImageView ivMapTransportTimeWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivMapTransportTimeWarning == null) {
        break missingId;
      }

      id = R.id.tv_map_time_delay_warning;
      TextView tvMapTimeDelayWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTimeDelayWarning == null) {
        break missingId;
      }

      id = R.id.tv_map_transport_logo_number;
      // findChildViewById returns the found view cast to the variable's type. A view of another
      // class under this id throws ClassCastException instead of yielding null.
      AutoScaleTextView tvMapTransportLogoNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTransportLogoNumber == null) {
        break missingId;
      }

      id = R.id.tv_map_transport_name;
      MeinJenaTextView tvMapTransportName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTransportName == null) {
        break missingId;
      }

      id = R.id.tv_map_transport_time;
      MeinJenaTextView tvMapTransportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTransportTime == null) {
        break missingId;
      }

      id = R.id.warningsContainer;
      LinearLayout warningsContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningsContainer == null) {
        break missingId;
      }

      id = R.id.warningsDropdownChevronImageView;
      ImageView warningsDropdownChevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningsDropdownChevronImageView == null) {
        break missingId;
      }

      // rootView fills both the root slot and itemPublicTransport, so getRoot() and
      // itemPublicTransport refer to one object.
      return new ListItemPublicTransportsBinding((ConstraintLayout) rootView, endSpacer,
          itemPublicTransport, ivMapTransportLogo, ivMapTransportTimeWarning,
          tvMapTimeDelayWarning, tvMapTransportLogoNumber, tvMapTransportName, tvMapTransportTime,
          warningsContainer, warningsDropdownChevronImageView);
    }
    // Reached only through a break, so id holds the first id that was not found and
    // getResourceName can turn it into package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
