/*
 * Declares the abstract data binding for the bath ticket layout, holding its twenty-three child
 * views as public final fields that a subclass supplies through the protected constructor. Unlike
 * the plain view bindings, it extends ViewDataBinding, so inflation and binding go through the
 * data binding library, which looks up the layout id and creates the matching binding instance.
 * The non-deprecated inflate and bind methods pass DataBindingUtil.getDefaultComponent() as the
 * binding component, while the deprecated overloads accept an explicit component.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class FragmentBathTicketBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bathTicketContainer;

  @NonNull
  public final TextView bathTicketHintTextView;

  @NonNull
  public final ImageView bathTicketInfoImageView;

  @NonNull
  public final TextView bathTicketLocationTextView;

  @NonNull
  public final TextView bathTicketLocationTitleTextView;

  @NonNull
  public final TextView bathTicketNameTextView;

  @NonNull
  public final TextView bathTicketPriceTextView;

  @NonNull
  public final TextView bathTicketPriceTitleTextView;

  @NonNull
  public final ImageView bathTicketProviderImageView;

  @NonNull
  public final TextView bathTicketQrCodeDescriptionTextView;

  @NonNull
  public final ImageView bathTicketQrCodeImageView;

  @NonNull
  public final ProgressBar bathTicketQrCodeProgressBar;

  @NonNull
  public final ImageView bathTicketQrCodeReloadImageView;

  @NonNull
  public final TextView bathTicketReferenceIdTextView;

  @NonNull
  public final TextView bathTicketValidityTimeSpanTextView;

  @NonNull
  public final TextView bathTicketValidityTitleTextView;

  @NonNull
  public final TextView bathTicketVatTextView;

  @NonNull
  public final ImageView bathTicketWave1;

  @NonNull
  public final ImageView bathTicketWave2;

  @NonNull
  public final ImageView bathTicketWave3;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ScrollView ticketScrollView;

  /**
   * The first three arguments go to ViewDataBinding, which keeps the root view and sizes its
   * observer tracking by _localFieldCount; the view arguments come from the caller, which is a
   * subclass because the constructor is protected.
   */
  protected FragmentBathTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bathTicketContainer, TextView bathTicketHintTextView,
      ImageView bathTicketInfoImageView, TextView bathTicketLocationTextView,
      TextView bathTicketLocationTitleTextView, TextView bathTicketNameTextView,
      TextView bathTicketPriceTextView, TextView bathTicketPriceTitleTextView,
      ImageView bathTicketProviderImageView, TextView bathTicketQrCodeDescriptionTextView,
      ImageView bathTicketQrCodeImageView, ProgressBar bathTicketQrCodeProgressBar,
      ImageView bathTicketQrCodeReloadImageView, TextView bathTicketReferenceIdTextView,
      TextView bathTicketValidityTimeSpanTextView, TextView bathTicketValidityTitleTextView,
      TextView bathTicketVatTextView, ImageView bathTicketWave1, ImageView bathTicketWave2,
      ImageView bathTicketWave3, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout3, ScrollView ticketScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bathTicketContainer = bathTicketContainer;
    this.bathTicketHintTextView = bathTicketHintTextView;
    this.bathTicketInfoImageView = bathTicketInfoImageView;
    this.bathTicketLocationTextView = bathTicketLocationTextView;
    this.bathTicketLocationTitleTextView = bathTicketLocationTitleTextView;
    this.bathTicketNameTextView = bathTicketNameTextView;
    this.bathTicketPriceTextView = bathTicketPriceTextView;
    this.bathTicketPriceTitleTextView = bathTicketPriceTitleTextView;
    this.bathTicketProviderImageView = bathTicketProviderImageView;
    this.bathTicketQrCodeDescriptionTextView = bathTicketQrCodeDescriptionTextView;
    this.bathTicketQrCodeImageView = bathTicketQrCodeImageView;
    this.bathTicketQrCodeProgressBar = bathTicketQrCodeProgressBar;
    this.bathTicketQrCodeReloadImageView = bathTicketQrCodeReloadImageView;
    this.bathTicketReferenceIdTextView = bathTicketReferenceIdTextView;
    this.bathTicketValidityTimeSpanTextView = bathTicketValidityTimeSpanTextView;
    this.bathTicketValidityTitleTextView = bathTicketValidityTitleTextView;
    this.bathTicketVatTextView = bathTicketVatTextView;
    this.bathTicketWave1 = bathTicketWave1;
    this.bathTicketWave2 = bathTicketWave2;
    this.bathTicketWave3 = bathTicketWave3;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.ticketScrollView = ticketScrollView;
  }

  @NonNull
  public static FragmentBathTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up whatever default component DataBindingUtil currently holds, which is null unless
    // the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBathTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_bath_ticket through DataBindingUtil, attaching to
    // root only when attachToRoot is true, and returns the binding the library created for that
    // layout.
    return ViewDataBinding.<FragmentBathTicketBinding>inflateInternal(inflater, R.layout.fragment_bath_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBathTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is neither attached nor given parent layout parameters; this
    // overload also goes through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBathTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false for parent and attach, so the returned binding's root stands alone
    // until the caller adds it to a container.
    return ViewDataBinding.<FragmentBathTicketBinding>inflateInternal(inflater, R.layout.fragment_bath_ticket, null, false, component);
  }

  public static FragmentBathTicketBinding bind(@NonNull View view) {
    // Binds a view that already exists, such as one inflated elsewhere from fragment_bath_ticket,
    // using the default component; unlike inflate, it is not marked @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBathTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind call returns the general ViewDataBinding type, built by the
    // library for the layout id given, so the result is cast to this class.
    return (FragmentBathTicketBinding)bind(component, view, R.layout.fragment_bath_ticket);
  }
}
