/*
 * Declares the data-binding holder for the ticket data layout: thirteen view references fixed at
 * construction and a set of static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and the bind overloads go through
 * ViewDataBinding.bind, so instances come from the data-binding library's lookup for this layout.
 * The overloads without a component parameter use DataBindingUtil.getDefaultComponent(), so
 * callers can ignore components entirely.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

/**
 * Abstract; callers get instances from the static factories below.
 */
public abstract class EticketTicketDataViewBinding extends ViewDataBinding {
  /**
   * The constructor stores whatever the subclass passes, so these fields are non-null only because
   * every listed view has an id in the subclass's layout mapping.
   */
  @NonNull
  public final MeinJenaTextView eticketTicketCreationDateTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataBlockedStatusTextView;

  @NonNull
  public final ImageView eticketTicketDataOrganizationImageView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataOrganizationTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataPriceLevelTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataPriceTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataTariffZoneTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataTicketNameTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataTicketOwnerTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataValidFromTimeTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketDataValidToTimeTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketTariffHintTextView;

  @NonNull
  public final MeinJenaTextView eticketTicketTicketNumberTextView;

  /**
   * _localFieldCount tells the base class how many observable fields to track; _bindingComponent
   * is the component passed through from the factory, possibly the default one.
   */
  protected EticketTicketDataViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MeinJenaTextView eticketTicketCreationDateTextView,
      MeinJenaTextView eticketTicketDataBlockedStatusTextView,
      ImageView eticketTicketDataOrganizationImageView,
      MeinJenaTextView eticketTicketDataOrganizationTextView,
      MeinJenaTextView eticketTicketDataPriceLevelTextView,
      MeinJenaTextView eticketTicketDataPriceTextView,
      MeinJenaTextView eticketTicketDataTariffZoneTextView,
      MeinJenaTextView eticketTicketDataTicketNameTextView,
      MeinJenaTextView eticketTicketDataTicketOwnerTextView,
      MeinJenaTextView eticketTicketDataValidFromTimeTextView,
      MeinJenaTextView eticketTicketDataValidToTimeTextView,
      MeinJenaTextView eticketTicketTariffHintTextView,
      MeinJenaTextView eticketTicketTicketNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eticketTicketCreationDateTextView = eticketTicketCreationDateTextView;
    this.eticketTicketDataBlockedStatusTextView = eticketTicketDataBlockedStatusTextView;
    this.eticketTicketDataOrganizationImageView = eticketTicketDataOrganizationImageView;
    this.eticketTicketDataOrganizationTextView = eticketTicketDataOrganizationTextView;
    this.eticketTicketDataPriceLevelTextView = eticketTicketDataPriceLevelTextView;
    this.eticketTicketDataPriceTextView = eticketTicketDataPriceTextView;
    this.eticketTicketDataTariffZoneTextView = eticketTicketDataTariffZoneTextView;
    this.eticketTicketDataTicketNameTextView = eticketTicketDataTicketNameTextView;
    this.eticketTicketDataTicketOwnerTextView = eticketTicketDataTicketOwnerTextView;
    this.eticketTicketDataValidFromTimeTextView = eticketTicketDataValidFromTimeTextView;
    this.eticketTicketDataValidToTimeTextView = eticketTicketDataValidToTimeTextView;
    this.eticketTicketTariffHintTextView = eticketTicketTariffHintTextView;
    this.eticketTicketTicketNumberTextView = eticketTicketTicketNumberTextView;
  }

  @NonNull
  public static EticketTicketDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EticketTicketDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet the non-deprecated overload above calls it, so changes here affect
    // both paths.
    return ViewDataBinding.<EticketTicketDataViewBinding>inflateInternal(inflater, R.layout.eticket_ticket_data_view, root, attachToRoot, component);
  }

  @NonNull
  public static EticketTicketDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EticketTicketDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<EticketTicketDataViewBinding>inflateInternal(inflater, R.layout.eticket_ticket_data_view, null, false, component);
  }

  @NonNull
  public static EticketTicketDataViewBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from eticket_ticket_data_view, since the layout id
    // passed on below decides which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EticketTicketDataViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library building the binding registered for this layout id.
    return (EticketTicketDataViewBinding)bind(component, view, R.layout.eticket_ticket_data_view);
  }
}
