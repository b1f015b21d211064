/*
 * Binds the views of the activity_real_estate_offer_request layout to typed public final fields,
 * so callers reach each view without doing their own lookups. Callers either use one of the two
 * inflate methods, which inflate the layout and hand its root to bind, or call bind directly with
 * a root they inflated themselves. bind looks up every child id in a fixed order, stops at the
 * first id that has no view, and throws; otherwise it passes all the found views, in the same
 * order, to the private constructor. The resulting object holds nothing but these references, each
 * set once. getRoot returns the top-level ConstraintLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zenlara.meinjena.R;

/**
 * A binding instance only exists after bind has found every one of its child views, so no public
 * field of a constructed instance is ever null. The class is final and its constructor private, so
 * bind is the only place where instances are built.
 */
public final class ActivityRealEstateOfferRequestBinding implements ViewBinding {
  /**
   * Holds the top-level view of the inflated layout, which getRoot returns. bind casts the view it
   * receives to ConstraintLayout before storing it here, so a root of any other class fails at
   * that cast rather than at a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found in bind under R.id.appCompatImageView. Like every public field below, it is assigned
   * once in the constructor and never reassigned, because it is final.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * Declared as AutoCompleteTextView, so the view under R.id.autotext must be that class or one of
   * its subclasses. The generic lookup in bind is cast to this type where the result is assigned
   * to the local variable, and a mismatch throws ClassCastException there.
   */
  @NonNull
  public final AutoCompleteTextView autotext;

  /**
   * Typed only as ImageView, unlike the AppCompatImageView field above, so callers can use only
   * the methods that ImageView itself declares on it.
   */
  @NonNull
  public final ImageView imageView5;

  /**
   * Holds the entered text, while the TextInputLayout field below is the separate Material wrapper
   * type that offers setError and setHint. Code that reads the value uses this field; code that
   * decorates the input box needs the layout field.
   */
  @NonNull
  public final TextInputEditText realEstateOfferRequestCityEditText;

  /**
   * bind requires both halves of this pair: if either the edit text or its layout is absent,
   * construction fails.
   */
  @NonNull
  public final TextInputLayout realEstateOfferRequestCityTextInputLayout;

  @NonNull
  public final TextView realEstateOfferRequestContactPersonNameTextView;

  /**
   * A LinearLayout container, found independently of the TextView and Button fields that follow.
   * Those two are searched from the root in bind, not from inside this layout.
   */
  @NonNull
  public final LinearLayout realEstateOfferRequestErrorLayout;

  @NonNull
  public final TextView realEstateOfferRequestErrorMessageTextView;

  /**
   * Declared as Button, so a Material button subclass at this id passes the cast, but a view of
   * any other class does not.
   */
  @NonNull
  public final Button realEstateOfferRequestErrorRetryButton;

  @NonNull
  public final TextInputEditText realEstateOfferRequestFirstNameEditText;

  /**
   * One of four TextView fields whose ids end in MandatoryTextView: first name, last name, message
   * and salutation. Each is found by its own lookup in bind, with no link to its input field in
   * this class.
   */
  @NonNull
  public final TextView realEstateOfferRequestFirstNameMandatoryTextView;

  @NonNull
  public final TextInputLayout realEstateOfferRequestFirstNameTextInputLayout;

  /**
   * A second ConstraintLayout besides the root. bind finds it among the root's descendants, so it
   * is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout realEstateOfferRequestFormLayout;

  /**
   * Each address part has its own TextInputEditText and TextInputLayout field pair among these
   * fields: street, house number, zip code and city.
   */
  @NonNull
  public final TextInputEditText realEstateOfferRequestHouseNumberEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestHouseNumberTextInputLayout;

  @NonNull
  public final TextInputEditText realEstateOfferRequestLastNameEditText;

  @NonNull
  public final TextView realEstateOfferRequestLastNameMandatoryTextView;

  @NonNull
  public final TextInputLayout realEstateOfferRequestLastNameTextInputLayout;

  /**
   * Typed as plain View, so any view class placed at this id satisfies the lookup. The same holds
   * for the top divider and the privacy divider.
   */
  @NonNull
  public final View realEstateOfferRequestMessageBottomDivider;

  /**
   * The only input field declared as plain EditText rather than TextInputEditText, and the only
   * one without a matching TextInputLayout field. Code written for the other inputs cannot assume
   * the Material text field methods are available here.
   */
  @NonNull
  public final EditText realEstateOfferRequestMessageEditText;

  @NonNull
  public final TextView realEstateOfferRequestMessageMandatoryTextView;

  /**
   * Declared as the androidx NestedScrollView class. A platform ScrollView at this id would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final NestedScrollView realEstateOfferRequestMessageScrollView;

  @NonNull
  public final View realEstateOfferRequestMessageTopDivider;

  /**
   * The move-in date, person count and pets containers are typed ConstraintLayout, while the
   * salutation container further down is a FrameLayout. Changing a container's class in the layout
   * requires changing the matching field, local variable and parameter type here.
   */
  @NonNull
  public final ConstraintLayout realEstateOfferRequestMoveInDateDummyContainer;

  /**
   * Stored alongside its container and its TextInputLayout as three separate fields, each with its
   * own lookup, so removing any one of them from the layout breaks bind.
   */
  @NonNull
  public final TextInputEditText realEstateOfferRequestMoveInDateEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestMoveInDateTextInputLayout;

  @NonNull
  public final ConstraintLayout realEstateOfferRequestPersonCountDummyContainer;

  @NonNull
  public final TextInputEditText realEstateOfferRequestPersonCountEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestPersonCountTextInputLayout;

  @NonNull
  public final ConstraintLayout realEstateOfferRequestPetsDummyContainer;

  @NonNull
  public final TextInputEditText realEstateOfferRequestPetsEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestPetsTextInputLayout;

  /**
   * A TextInputEditText like the other form inputs. Its text comes back as an Editable that
   * callers must convert themselves, and this class applies no phone formatting to it.
   */
  @NonNull
  public final TextInputEditText realEstateOfferRequestPhoneNumberEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestPhoneNumberTextInputLayout;

  /**
   * A plain TextView. This class sets no text or movement method on it; any link handling has to
   * be configured by the code that uses the binding.
   */
  @NonNull
  public final TextView realEstateOfferRequestPolicyTextView;

  @NonNull
  public final View realEstateOfferRequestPrivacyDivider;

  /**
   * The only container declared as FrameLayout. A ConstraintLayout placed at this id would not
   * pass the cast in bind.
   */
  @NonNull
  public final FrameLayout realEstateOfferRequestSalutationDummyContainer;

  @NonNull
  public final TextInputEditText realEstateOfferRequestSalutationEditText;

  @NonNull
  public final TextView realEstateOfferRequestSalutationMandatoryTextView;

  @NonNull
  public final TextInputLayout realEstateOfferRequestSalutationTextInputLayout;

  @NonNull
  public final TextView realEstateOfferRequestSaveDataMessageTextView;

  /**
   * Declared as the AppCompat SwitchCompat class, so a platform Switch at this id fails the cast.
   * Its checked state is not read or set anywhere in this class.
   */
  @NonNull
  public final SwitchCompat realEstateOfferRequestSaveDataSwitch;

  @NonNull
  public final TextView realEstateOfferRequestSaveDataTitleTextView;

  /**
   * Typed Button like the retry button above. The two are distinct fields with separate ids, and
   * this class attaches no listeners to either.
   */
  @NonNull
  public final Button realEstateOfferRequestSendRequestButton;

  /**
   * A LinearLayout found alongside the form views. This class changes no visibility, so whatever
   * visibility the layout declares stays in effect until callers change it.
   */
  @NonNull
  public final LinearLayout realEstateOfferRequestSendSuccessLayout;

  @NonNull
  public final TextView realEstateOfferRequestSendSuccessTextView;

  @NonNull
  public final TextInputEditText realEstateOfferRequestStreetEditText;

  @NonNull
  public final TextInputLayout realEstateOfferRequestStreetTextInputLayout;

  @NonNull
  public final TextView realEstateOfferRequestSupplierAddressTextView;

  /**
   * Typed ImageView; this class loads no image into it.
   */
  @NonNull
  public final ImageView realEstateOfferRequestSupplierLogoImageView;

  /**
   * A ConstraintLayout container, looked up separately from the phone number TextView that
   * follows, so each must exist under its own id.
   */
  @NonNull
  public final ConstraintLayout realEstateOfferRequestSupplierPhoneNumberContainer;

  @NonNull
  public final TextView realEstateOfferRequestSupplierPhoneNumberTextView;

  /**
   * A plain TextView, looked up separately from the message EditText and its scroll view.
   */
  @NonNull
  public final TextView realEstateOfferRequestYourMessageTextView;

  @NonNull
  public final TextInputEditText realEstateOfferRequestZipCodeEditText;

  /**
   * The last field. Fields, constructor parameters, lookups in bind and the constructor call all
   * list the views in the same order, which makes a missing entry easy to spot when comparing
   * them.
   */
  @NonNull
  public final TextInputLayout realEstateOfferRequestZipCodeTextInputLayout;

  /**
   * Takes the root plus 55 child views, purely by position. Two neighbouring parameters of the
   * same type, such as two TextView arguments, could be swapped at the call site without a compile
   * error, so the call in bind must follow this parameter order exactly.
   */
  private ActivityRealEstateOfferRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AutoCompleteTextView autotext,
      @NonNull ImageView imageView5, @NonNull TextInputEditText realEstateOfferRequestCityEditText,
      @NonNull TextInputLayout realEstateOfferRequestCityTextInputLayout,
      @NonNull TextView realEstateOfferRequestContactPersonNameTextView,
      @NonNull LinearLayout realEstateOfferRequestErrorLayout,
      @NonNull TextView realEstateOfferRequestErrorMessageTextView,
      @NonNull Button realEstateOfferRequestErrorRetryButton,
      @NonNull TextInputEditText realEstateOfferRequestFirstNameEditText,
      @NonNull TextView realEstateOfferRequestFirstNameMandatoryTextView,
      @NonNull TextInputLayout realEstateOfferRequestFirstNameTextInputLayout,
      @NonNull ConstraintLayout realEstateOfferRequestFormLayout,
      @NonNull TextInputEditText realEstateOfferRequestHouseNumberEditText,
      @NonNull TextInputLayout realEstateOfferRequestHouseNumberTextInputLayout,
      @NonNull TextInputEditText realEstateOfferRequestLastNameEditText,
      @NonNull TextView realEstateOfferRequestLastNameMandatoryTextView,
      @NonNull TextInputLayout realEstateOfferRequestLastNameTextInputLayout,
      @NonNull View realEstateOfferRequestMessageBottomDivider,
      @NonNull EditText realEstateOfferRequestMessageEditText,
      @NonNull TextView realEstateOfferRequestMessageMandatoryTextView,
      @NonNull NestedScrollView realEstateOfferRequestMessageScrollView,
      @NonNull View realEstateOfferRequestMessageTopDivider,
      @NonNull ConstraintLayout realEstateOfferRequestMoveInDateDummyContainer,
      @NonNull TextInputEditText realEstateOfferRequestMoveInDateEditText,
      @NonNull TextInputLayout realEstateOfferRequestMoveInDateTextInputLayout,
      @NonNull ConstraintLayout realEstateOfferRequestPersonCountDummyContainer,
      @NonNull TextInputEditText realEstateOfferRequestPersonCountEditText,
      @NonNull TextInputLayout realEstateOfferRequestPersonCountTextInputLayout,
      @NonNull ConstraintLayout realEstateOfferRequestPetsDummyContainer,
      @NonNull TextInputEditText realEstateOfferRequestPetsEditText,
      @NonNull TextInputLayout realEstateOfferRequestPetsTextInputLayout,
      @NonNull TextInputEditText realEstateOfferRequestPhoneNumberEditText,
      @NonNull TextInputLayout realEstateOfferRequestPhoneNumberTextInputLayout,
      @NonNull TextView realEstateOfferRequestPolicyTextView,
      @NonNull View realEstateOfferRequestPrivacyDivider,
      @NonNull FrameLayout realEstateOfferRequestSalutationDummyContainer,
      @NonNull TextInputEditText realEstateOfferRequestSalutationEditText,
      @NonNull TextView realEstateOfferRequestSalutationMandatoryTextView,
      @NonNull TextInputLayout realEstateOfferRequestSalutationTextInputLayout,
      @NonNull TextView realEstateOfferRequestSaveDataMessageTextView,
      @NonNull SwitchCompat realEstateOfferRequestSaveDataSwitch,
      @NonNull TextView realEstateOfferRequestSaveDataTitleTextView,
      @NonNull Button realEstateOfferRequestSendRequestButton,
      @NonNull LinearLayout realEstateOfferRequestSendSuccessLayout,
      @NonNull TextView realEstateOfferRequestSendSuccessTextView,
      @NonNull TextInputEditText realEstateOfferRequestStreetEditText,
      @NonNull TextInputLayout realEstateOfferRequestStreetTextInputLayout,
      @NonNull TextView realEstateOfferRequestSupplierAddressTextView,
      @NonNull ImageView realEstateOfferRequestSupplierLogoImageView,
      @NonNull ConstraintLayout realEstateOfferRequestSupplierPhoneNumberContainer,
      @NonNull TextView realEstateOfferRequestSupplierPhoneNumberTextView,
      @NonNull TextView realEstateOfferRequestYourMessageTextView,
      @NonNull TextInputEditText realEstateOfferRequestZipCodeEditText,
      @NonNull TextInputLayout realEstateOfferRequestZipCodeTextInputLayout) {
    // Stores the reference exactly as received, so getRoot returns the same object that bind was
    // given.
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.autotext = autotext;
    this.imageView5 = imageView5;
    this.realEstateOfferRequestCityEditText = realEstateOfferRequestCityEditText;
    this.realEstateOfferRequestCityTextInputLayout = realEstateOfferRequestCityTextInputLayout;
    this.realEstateOfferRequestContactPersonNameTextView = realEstateOfferRequestContactPersonNameTextView;
    this.realEstateOfferRequestErrorLayout = realEstateOfferRequestErrorLayout;
    this.realEstateOfferRequestErrorMessageTextView = realEstateOfferRequestErrorMessageTextView;
    this.realEstateOfferRequestErrorRetryButton = realEstateOfferRequestErrorRetryButton;
    this.realEstateOfferRequestFirstNameEditText = realEstateOfferRequestFirstNameEditText;
    this.realEstateOfferRequestFirstNameMandatoryTextView = realEstateOfferRequestFirstNameMandatoryTextView;
    this.realEstateOfferRequestFirstNameTextInputLayout = realEstateOfferRequestFirstNameTextInputLayout;
    this.realEstateOfferRequestFormLayout = realEstateOfferRequestFormLayout;
    this.realEstateOfferRequestHouseNumberEditText = realEstateOfferRequestHouseNumberEditText;
    this.realEstateOfferRequestHouseNumberTextInputLayout = realEstateOfferRequestHouseNumberTextInputLayout;
    this.realEstateOfferRequestLastNameEditText = realEstateOfferRequestLastNameEditText;
    this.realEstateOfferRequestLastNameMandatoryTextView = realEstateOfferRequestLastNameMandatoryTextView;
    this.realEstateOfferRequestLastNameTextInputLayout = realEstateOfferRequestLastNameTextInputLayout;
    this.realEstateOfferRequestMessageBottomDivider = realEstateOfferRequestMessageBottomDivider;
    this.realEstateOfferRequestMessageEditText = realEstateOfferRequestMessageEditText;
    this.realEstateOfferRequestMessageMandatoryTextView = realEstateOfferRequestMessageMandatoryTextView;
    this.realEstateOfferRequestMessageScrollView = realEstateOfferRequestMessageScrollView;
    this.realEstateOfferRequestMessageTopDivider = realEstateOfferRequestMessageTopDivider;
    this.realEstateOfferRequestMoveInDateDummyContainer = realEstateOfferRequestMoveInDateDummyContainer;
    this.realEstateOfferRequestMoveInDateEditText = realEstateOfferRequestMoveInDateEditText;
    this.realEstateOfferRequestMoveInDateTextInputLayout = realEstateOfferRequestMoveInDateTextInputLayout;
    this.realEstateOfferRequestPersonCountDummyContainer = realEstateOfferRequestPersonCountDummyContainer;
    this.realEstateOfferRequestPersonCountEditText = realEstateOfferRequestPersonCountEditText;
    this.realEstateOfferRequestPersonCountTextInputLayout = realEstateOfferRequestPersonCountTextInputLayout;
    this.realEstateOfferRequestPetsDummyContainer = realEstateOfferRequestPetsDummyContainer;
    this.realEstateOfferRequestPetsEditText = realEstateOfferRequestPetsEditText;
    this.realEstateOfferRequestPetsTextInputLayout = realEstateOfferRequestPetsTextInputLayout;
    this.realEstateOfferRequestPhoneNumberEditText = realEstateOfferRequestPhoneNumberEditText;
    this.realEstateOfferRequestPhoneNumberTextInputLayout = realEstateOfferRequestPhoneNumberTextInputLayout;
    this.realEstateOfferRequestPolicyTextView = realEstateOfferRequestPolicyTextView;
    this.realEstateOfferRequestPrivacyDivider = realEstateOfferRequestPrivacyDivider;
    this.realEstateOfferRequestSalutationDummyContainer = realEstateOfferRequestSalutationDummyContainer;
    this.realEstateOfferRequestSalutationEditText = realEstateOfferRequestSalutationEditText;
    this.realEstateOfferRequestSalutationMandatoryTextView = realEstateOfferRequestSalutationMandatoryTextView;
    this.realEstateOfferRequestSalutationTextInputLayout = realEstateOfferRequestSalutationTextInputLayout;
    this.realEstateOfferRequestSaveDataMessageTextView = realEstateOfferRequestSaveDataMessageTextView;
    this.realEstateOfferRequestSaveDataSwitch = realEstateOfferRequestSaveDataSwitch;
    this.realEstateOfferRequestSaveDataTitleTextView = realEstateOfferRequestSaveDataTitleTextView;
    this.realEstateOfferRequestSendRequestButton = realEstateOfferRequestSendRequestButton;
    this.realEstateOfferRequestSendSuccessLayout = realEstateOfferRequestSendSuccessLayout;
    this.realEstateOfferRequestSendSuccessTextView = realEstateOfferRequestSendSuccessTextView;
    this.realEstateOfferRequestStreetEditText = realEstateOfferRequestStreetEditText;
    this.realEstateOfferRequestStreetTextInputLayout = realEstateOfferRequestStreetTextInputLayout;
    this.realEstateOfferRequestSupplierAddressTextView = realEstateOfferRequestSupplierAddressTextView;
    this.realEstateOfferRequestSupplierLogoImageView = realEstateOfferRequestSupplierLogoImageView;
    this.realEstateOfferRequestSupplierPhoneNumberContainer = realEstateOfferRequestSupplierPhoneNumberContainer;
    this.realEstateOfferRequestSupplierPhoneNumberTextView = realEstateOfferRequestSupplierPhoneNumberTextView;
    this.realEstateOfferRequestYourMessageTextView = realEstateOfferRequestYourMessageTextView;
    this.realEstateOfferRequestZipCodeEditText = realEstateOfferRequestZipCodeEditText;
    this.realEstateOfferRequestZipCodeTextInputLayout = realEstateOfferRequestZipCodeTextInputLayout;
  }

  /**
   * ViewBinding declares getRoot as returning View. Java allows an override to narrow that return
   * type, so this one returns ConstraintLayout and callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view on every call; nothing is inflated or looked up here.
    return rootView;
  }

  /**
   * Convenience overload for callers that have no parent to offer, such as a screen that sets the
   * returned root as its whole content.
   */
  @NonNull
  public static ActivityRealEstateOfferRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent type from which to build LayoutParams, so
    // the root's layout size attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it directly. When a parent is given, it is used for LayoutParams even if the root is not
   * attached.
   */
  @NonNull
  public static ActivityRealEstateOfferRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false. With true, LayoutInflater returns
    // the parent instead of the inflated view, and bind needs the layout's own root. Passing
    // parent still lets the inflater create LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_real_estate_offer_request, parent, false);
    // Attaches by hand after inflating, so the object that is added to parent is exactly the one
    // that gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw NullPointerException if the layout lacks an expected id. When
    // attachToParent was true, the root has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated view tree. The 55 child ids are looked up one
   * after another, and the first lookup that yields null leaves the labeled block so the method
   * throws instead of returning. A caller therefore receives either a fully populated binding or
   * an exception, never a partial one.
   */
  @NonNull
  public static ActivityRealEstateOfferRequestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. It is reassigned just before each search.
    int id;
    // A break from this label skips the constructor call at the end of the block and falls through
    // to the exception code below; a break is the only way to reach that code. The label shares
    // its name with the String local below, which Java allows because labels have their own
    // namespace.
    missingId: {
      // The lookups run in field order, and that order decides what gets reported. For example, if
      // both R.id.autotext and R.id.imageView5 are absent, the autotext check breaks first and the
      // message names autotext, while imageView5 is never searched.
      id = R.id.appCompatImageView;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none carries the id. The cast to the declared local type happens at this assignment, so a
      // view of an unrelated class throws ClassCastException instead of taking the missing-id
      // path.
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      // The same null test and break follow every lookup; a new view added to this binding needs
      // the same three steps to keep the all-or-nothing rule.
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.autotext;
      AutoCompleteTextView autotext = ViewBindings.findChildViewById(rootView, id);
      if (autotext == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestCityEditText;
      TextInputEditText realEstateOfferRequestCityEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestCityEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestCityTextInputLayout;
      TextInputLayout realEstateOfferRequestCityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestCityTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestContactPersonNameTextView;
      TextView realEstateOfferRequestContactPersonNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestContactPersonNameTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestErrorLayout;
      LinearLayout realEstateOfferRequestErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestErrorLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestErrorMessageTextView;
      TextView realEstateOfferRequestErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestErrorMessageTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestErrorRetryButton;
      Button realEstateOfferRequestErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestFirstNameEditText;
      TextInputEditText realEstateOfferRequestFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestFirstNameMandatoryTextView;
      TextView realEstateOfferRequestFirstNameMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestFirstNameMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestFirstNameTextInputLayout;
      TextInputLayout realEstateOfferRequestFirstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestFirstNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestFormLayout;
      ConstraintLayout realEstateOfferRequestFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestFormLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestHouseNumberEditText;
      TextInputEditText realEstateOfferRequestHouseNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestHouseNumberEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestHouseNumberTextInputLayout;
      TextInputLayout realEstateOfferRequestHouseNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestHouseNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestLastNameEditText;
      TextInputEditText realEstateOfferRequestLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestLastNameEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestLastNameMandatoryTextView;
      TextView realEstateOfferRequestLastNameMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestLastNameMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestLastNameTextInputLayout;
      TextInputLayout realEstateOfferRequestLastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestLastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMessageBottomDivider;
      View realEstateOfferRequestMessageBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMessageBottomDivider == null) {
        break missingId;
      }

      // Assigned to a plain EditText local. Any EditText subclass, TextInputEditText included,
      // would pass here, but the field stays typed as EditText.
      id = R.id.realEstateOfferRequestMessageEditText;
      EditText realEstateOfferRequestMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMessageEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMessageMandatoryTextView;
      TextView realEstateOfferRequestMessageMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMessageMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMessageScrollView;
      NestedScrollView realEstateOfferRequestMessageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMessageScrollView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMessageTopDivider;
      View realEstateOfferRequestMessageTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMessageTopDivider == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMoveInDateDummyContainer;
      ConstraintLayout realEstateOfferRequestMoveInDateDummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMoveInDateDummyContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMoveInDateEditText;
      TextInputEditText realEstateOfferRequestMoveInDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMoveInDateEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestMoveInDateTextInputLayout;
      TextInputLayout realEstateOfferRequestMoveInDateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestMoveInDateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPersonCountDummyContainer;
      ConstraintLayout realEstateOfferRequestPersonCountDummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPersonCountDummyContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPersonCountEditText;
      TextInputEditText realEstateOfferRequestPersonCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPersonCountEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPersonCountTextInputLayout;
      TextInputLayout realEstateOfferRequestPersonCountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPersonCountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPetsDummyContainer;
      ConstraintLayout realEstateOfferRequestPetsDummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPetsDummyContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPetsEditText;
      TextInputEditText realEstateOfferRequestPetsEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPetsEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPetsTextInputLayout;
      TextInputLayout realEstateOfferRequestPetsTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPetsTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPhoneNumberEditText;
      TextInputEditText realEstateOfferRequestPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPhoneNumberTextInputLayout;
      TextInputLayout realEstateOfferRequestPhoneNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPhoneNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPolicyTextView;
      TextView realEstateOfferRequestPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPolicyTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestPrivacyDivider;
      View realEstateOfferRequestPrivacyDivider = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestPrivacyDivider == null) {
        break missingId;
      }

      // Cast to FrameLayout at this assignment, while the three other dummy containers are cast to
      // ConstraintLayout.
      id = R.id.realEstateOfferRequestSalutationDummyContainer;
      FrameLayout realEstateOfferRequestSalutationDummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSalutationDummyContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSalutationEditText;
      TextInputEditText realEstateOfferRequestSalutationEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSalutationEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSalutationMandatoryTextView;
      TextView realEstateOfferRequestSalutationMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSalutationMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSalutationTextInputLayout;
      TextInputLayout realEstateOfferRequestSalutationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSalutationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSaveDataMessageTextView;
      TextView realEstateOfferRequestSaveDataMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSaveDataMessageTextView == null) {
        break missingId;
      }

      // Cast to SwitchCompat here; a view of another switch class at this id stops bind with
      // ClassCastException before any later lookup runs.
      id = R.id.realEstateOfferRequestSaveDataSwitch;
      SwitchCompat realEstateOfferRequestSaveDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSaveDataSwitch == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSaveDataTitleTextView;
      TextView realEstateOfferRequestSaveDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSaveDataTitleTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSendRequestButton;
      Button realEstateOfferRequestSendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSendRequestButton == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSendSuccessLayout;
      LinearLayout realEstateOfferRequestSendSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSendSuccessLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSendSuccessTextView;
      TextView realEstateOfferRequestSendSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSendSuccessTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestStreetEditText;
      TextInputEditText realEstateOfferRequestStreetEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestStreetEditText == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestStreetTextInputLayout;
      TextInputLayout realEstateOfferRequestStreetTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestStreetTextInputLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSupplierAddressTextView;
      TextView realEstateOfferRequestSupplierAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSupplierAddressTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSupplierLogoImageView;
      ImageView realEstateOfferRequestSupplierLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSupplierLogoImageView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSupplierPhoneNumberContainer;
      ConstraintLayout realEstateOfferRequestSupplierPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSupplierPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestSupplierPhoneNumberTextView;
      TextView realEstateOfferRequestSupplierPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestSupplierPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestYourMessageTextView;
      TextView realEstateOfferRequestYourMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestYourMessageTextView == null) {
        break missingId;
      }

      id = R.id.realEstateOfferRequestZipCodeEditText;
      TextInputEditText realEstateOfferRequestZipCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestZipCodeEditText == null) {
        break missingId;
      }

      // The final lookup. Only after it succeeds is the constructor call reached.
      id = R.id.realEstateOfferRequestZipCodeTextInputLayout;
      TextInputLayout realEstateOfferRequestZipCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOfferRequestZipCodeTextInputLayout == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child has been found, so a root of a
      // different class throws ClassCastException here even though all lookups succeeded. The
      // arguments follow the constructor's parameter order one for one.
      return new ActivityRealEstateOfferRequestBinding((ConstraintLayout) rootView, appCompatImageView,
          autotext, imageView5, realEstateOfferRequestCityEditText,
          realEstateOfferRequestCityTextInputLayout, realEstateOfferRequestContactPersonNameTextView,
          realEstateOfferRequestErrorLayout, realEstateOfferRequestErrorMessageTextView,
          realEstateOfferRequestErrorRetryButton, realEstateOfferRequestFirstNameEditText,
          realEstateOfferRequestFirstNameMandatoryTextView,
          realEstateOfferRequestFirstNameTextInputLayout, realEstateOfferRequestFormLayout,
          realEstateOfferRequestHouseNumberEditText, realEstateOfferRequestHouseNumberTextInputLayout,
          realEstateOfferRequestLastNameEditText, realEstateOfferRequestLastNameMandatoryTextView,
          realEstateOfferRequestLastNameTextInputLayout, realEstateOfferRequestMessageBottomDivider,
          realEstateOfferRequestMessageEditText, realEstateOfferRequestMessageMandatoryTextView,
          realEstateOfferRequestMessageScrollView, realEstateOfferRequestMessageTopDivider,
          realEstateOfferRequestMoveInDateDummyContainer, realEstateOfferRequestMoveInDateEditText,
          realEstateOfferRequestMoveInDateTextInputLayout, realEstateOfferRequestPersonCountDummyContainer,
          realEstateOfferRequestPersonCountEditText, realEstateOfferRequestPersonCountTextInputLayout,
          realEstateOfferRequestPetsDummyContainer, realEstateOfferRequestPetsEditText,
          realEstateOfferRequestPetsTextInputLayout, realEstateOfferRequestPhoneNumberEditText,
          realEstateOfferRequestPhoneNumberTextInputLayout, realEstateOfferRequestPolicyTextView,
          realEstateOfferRequestPrivacyDivider, realEstateOfferRequestSalutationDummyContainer,
          realEstateOfferRequestSalutationEditText, realEstateOfferRequestSalutationMandatoryTextView,
          realEstateOfferRequestSalutationTextInputLayout, realEstateOfferRequestSaveDataMessageTextView,
          realEstateOfferRequestSaveDataSwitch, realEstateOfferRequestSaveDataTitleTextView,
          realEstateOfferRequestSendRequestButton, realEstateOfferRequestSendSuccessLayout,
          realEstateOfferRequestSendSuccessTextView, realEstateOfferRequestStreetEditText,
          realEstateOfferRequestStreetTextInputLayout, realEstateOfferRequestSupplierAddressTextView,
          realEstateOfferRequestSupplierLogoImageView, realEstateOfferRequestSupplierPhoneNumberContainer,
          realEstateOfferRequestSupplierPhoneNumberTextView, realEstateOfferRequestYourMessageTextView,
          realEstateOfferRequestZipCodeEditText, realEstateOfferRequestZipCodeTextInputLayout);
    }
    // Reached only through a break. Converts the numeric id kept in id into its full resource
    // name, of the form package:type/entry, for example <package>:id/autotext when the autotext
    // lookup failed. This is the only place where the class reads rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return annotation accurate. The
    // message is a fixed prefix joined to the resource name with concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
