/*
 * Holds the inflated registration layout and exposes its root and nine typed views as final
 * fields. Callers either use one of the inflate overloads, which both end in bind, or pass an
 * already inflated tree straight to bind. bind looks up each id in alphabetical order of the field
 * names. It builds the object only when every view is found; otherwise it throws with the name of
 * the first missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; activityRegister refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat acceptPrivacySwitch;

  @NonNull
  public final SwitchCompat acceptTermsSwitch;

  /**
   * Not looked up by id: bind sets it to the root view cast to RelativeLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityRegister;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button policyButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button termsButton;

  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat acceptPrivacySwitch, @NonNull SwitchCompat acceptTermsSwitch,
      @NonNull RelativeLayout activityRegister, @NonNull EditText confirmPasswordEditText,
      @NonNull EditText emailEditText, @NonNull EditText passwordEditText,
      @NonNull Button policyButton, @NonNull Button registerButton, @NonNull Button termsButton) {
    this.rootView = rootView;
    this.acceptPrivacySwitch = acceptPrivacySwitch;
    this.acceptTermsSwitch = acceptTermsSwitch;
    this.activityRegister = activityRegister;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.policyButton = policyButton;
    this.registerButton = registerButton;
    this.termsButton = termsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root gets no layout params from a parent and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the add happens below only when asked. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup last tried, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the constructor and reaches the
    // throw below; only the success path returns from inside.
    missingId: {
      id = R.id.accept_privacy_switch;
      SwitchCompat acceptPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (acceptPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.accept_terms_switch;
      SwitchCompat acceptTermsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout; since the two switch
      // lookups run first, a missing switch is reported before a wrong root type.
      RelativeLayout activityRegister = (RelativeLayout) rootView;

      id = R.id.confirm_password_edit_text;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.policy_button;
      Button policyButton = ViewBindings.findChildViewById(rootView, id);
      if (policyButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.terms_button;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((RelativeLayout) rootView, acceptPrivacySwitch,
          acceptTermsSwitch, activityRegister, confirmPasswordEditText, emailEditText,
          passwordEditText, policyButton, registerButton, termsButton);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
