/*
 * Exposes typed fields for the twelve views of the handy-ticket layout: ticket text fields, a QR
 * code image with its progress bar and reload image, an expired-state card, and a button row with
 * two buttons. Static inflate and bind factories hand the fragment_handy_ticket id to
 * ViewDataBinding, which creates the concrete subclass; that subclass fills every field once
 * through the protected constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_handy_ticket.
 */
public abstract class FragmentHandyTicketBinding extends ViewDataBinding {
  /**
   * Every view field below is final, marked non-null, and assigned exactly once in the
   * constructor.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final ProgressBar qrCodeProgressBar;

  @NonNull
  public final ImageView qrCodeReloadImageView;

  @NonNull
  public final Button removeTicketButton;

  @NonNull
  public final Button showArchivedTicketsButton;

  @NonNull
  public final CardView ticketExpiredCardView;

  @NonNull
  public final TextView ticketNameTextView;

  @NonNull
  public final TextView ticketOwnerBirthdateTextView;

  @NonNull
  public final TextView ticketOwnerNameTextView;

  @NonNull
  public final TextView ticketSubscriptionNumberTextView;

  @NonNull
  public final TextView ticketValidityTextView;

  /**
   * Parameters follow the alphabetical order of the fields, not the order of the views in the
   * layout, so a subclass must match each view to its parameter by position; swapping two of the
   * five TextViews compiles but shows text in the wrong place.
   */
  protected FragmentHandyTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, ImageView qrCodeImageView, ProgressBar qrCodeProgressBar,
      ImageView qrCodeReloadImageView, Button removeTicketButton, Button showArchivedTicketsButton,
      CardView ticketExpiredCardView, TextView ticketNameTextView,
      TextView ticketOwnerBirthdateTextView, TextView ticketOwnerNameTextView,
      TextView ticketSubscriptionNumberTextView, TextView ticketValidityTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.qrCodeImageView = qrCodeImageView;
    this.qrCodeProgressBar = qrCodeProgressBar;
    this.qrCodeReloadImageView = qrCodeReloadImageView;
    this.removeTicketButton = removeTicketButton;
    this.showArchivedTicketsButton = showArchivedTicketsButton;
    this.ticketExpiredCardView = ticketExpiredCardView;
    this.ticketNameTextView = ticketNameTextView;
    this.ticketOwnerBirthdateTextView = ticketOwnerBirthdateTextView;
    this.ticketOwnerNameTextView = ticketOwnerNameTextView;
    this.ticketSubscriptionNumberTextView = ticketSubscriptionNumberTextView;
    this.ticketValidityTextView = ticketValidityTextView;
  }

  @NonNull
  public static FragmentHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root; with false root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentHandyTicketBinding>inflateInternal(inflater, R.layout.fragment_handy_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHandyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment; the caller adds getRoot() to a container.
    return ViewDataBinding.<FragmentHandyTicketBinding>inflateInternal(inflater, R.layout.fragment_handy_ticket, null, false, component);
  }

  public static FragmentHandyTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHandyTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of this layout on an already inflated view and narrows the
    // result to this type.
    return (FragmentHandyTicketBinding)bind(component, view, R.layout.fragment_handy_ticket);
  }
}
