/*
 * Binds the energy-portal login screen's layout to typed references: its ten child views plus the
 * ScrollView root. The inflate overloads build the view tree from
 * R.layout.activity_energy_portal_login and hand it to bind. bind looks up every required view by
 * id and returns a binding only when all of them are present. If any is absent, bind throws a
 * NullPointerException that names the first missing id. The public fields are final and are
 * assigned once, so a binding always refers to the view tree it was built from.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zenlara.meinjena.R;

/**
 * Callers obtain an instance only through inflate or bind; getRoot returns the view to pass to
 * setContentView or to add to a container.
 */
public final class ActivityEnergyPortalLoginBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed through getRoot. bind casts the root to ScrollView
   * only after every lookup succeeds, so a layout with a different root type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is non-null once constructed, because bind throws before calling the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final Button energyPortalLoginButton;

  @NonNull
  public final Button energyPortalLoginForgotAccessDataButton;

  @NonNull
  public final TextView energyPortalLoginHeaderTextView;

  @NonNull
  public final ImageView energyPortalLoginLogoImageView;

  @NonNull
  public final TextInputEditText energyPortalLoginPasswordEditText;

  @NonNull
  public final TextInputLayout energyPortalLoginPasswordTextInputLayout;

  @NonNull
  public final Button energyPortalLoginRegisterButton;

  @NonNull
  public final TextView energyPortalLoginRegisterTextView;

  @NonNull
  public final TextInputEditText energyPortalLoginUserNameEditText;

  @NonNull
  public final TextInputLayout energyPortalLoginUserNameTextInputLayout;

  /**
   * The constructor is private and only stores references, so every instance comes from bind after
   * all ten views have been found.
   */
  private ActivityEnergyPortalLoginBinding(@NonNull ScrollView rootView,
      @NonNull Button energyPortalLoginButton,
      @NonNull Button energyPortalLoginForgotAccessDataButton,
      @NonNull TextView energyPortalLoginHeaderTextView,
      @NonNull ImageView energyPortalLoginLogoImageView,
      @NonNull TextInputEditText energyPortalLoginPasswordEditText,
      @NonNull TextInputLayout energyPortalLoginPasswordTextInputLayout,
      @NonNull Button energyPortalLoginRegisterButton,
      @NonNull TextView energyPortalLoginRegisterTextView,
      @NonNull TextInputEditText energyPortalLoginUserNameEditText,
      @NonNull TextInputLayout energyPortalLoginUserNameTextInputLayout) {
    this.rootView = rootView;
    this.energyPortalLoginButton = energyPortalLoginButton;
    this.energyPortalLoginForgotAccessDataButton = energyPortalLoginForgotAccessDataButton;
    this.energyPortalLoginHeaderTextView = energyPortalLoginHeaderTextView;
    this.energyPortalLoginLogoImageView = energyPortalLoginLogoImageView;
    this.energyPortalLoginPasswordEditText = energyPortalLoginPasswordEditText;
    this.energyPortalLoginPasswordTextInputLayout = energyPortalLoginPasswordTextInputLayout;
    this.energyPortalLoginRegisterButton = energyPortalLoginRegisterButton;
    this.energyPortalLoginRegisterTextView = energyPortalLoginRegisterTextView;
    this.energyPortalLoginUserNameEditText = energyPortalLoginUserNameEditText;
    this.energyPortalLoginUserNameTextInputLayout = energyPortalLoginUserNameTextInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEnergyPortalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so layout params are resolved
   * against the parent without adding the view. The view is then added explicitly when
   * attachToParent is set. Passing attachToParent true with a null parent therefore fails at
   * addView.
   */
  @NonNull
  public static ActivityEnergyPortalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_energy_portal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree with this layout's ids, whether it came from inflate or was inflated
   * elsewhere. It does no inflation itself and only looks up views under rootView.
   */
  @NonNull
  public static ActivityEnergyPortalLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in field order, and the first null ends the block. The order therefore
      // decides which id appears in the error when several views are missing.
      id = R.id.energyPortalLoginButton;
      Button energyPortalLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginButton == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginForgotAccessDataButton;
      Button energyPortalLoginForgotAccessDataButton = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginForgotAccessDataButton == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginHeaderTextView;
      TextView energyPortalLoginHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginHeaderTextView == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginLogoImageView;
      ImageView energyPortalLoginLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginLogoImageView == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginPasswordEditText;
      TextInputEditText energyPortalLoginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginPasswordTextInputLayout;
      TextInputLayout energyPortalLoginPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginRegisterButton;
      Button energyPortalLoginRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginRegisterButton == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginRegisterTextView;
      TextView energyPortalLoginRegisterTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginRegisterTextView == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginUserNameEditText;
      TextInputEditText energyPortalLoginUserNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginUserNameEditText == null) {
        break missingId;
      }

      id = R.id.energyPortalLoginUserNameTextInputLayout;
      TextInputLayout energyPortalLoginUserNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalLoginUserNameTextInputLayout == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null; the views are passed in
      // the constructor's parameter order.
      return new ActivityEnergyPortalLoginBinding((ScrollView) rootView,
          energyPortalLoginButton,
          energyPortalLoginForgotAccessDataButton,
          energyPortalLoginHeaderTextView,
          energyPortalLoginLogoImageView,
          energyPortalLoginPasswordEditText,
          energyPortalLoginPasswordTextInputLayout,
          energyPortalLoginRegisterButton,
          energyPortalLoginRegisterTextView,
          energyPortalLoginUserNameEditText,
          energyPortalLoginUserNameTextInputLayout);
    }
    // id still holds the value assigned just before the break. For example, if the header text
    // view is missing, the two button ids pass and the header id is reported. getResourceName
    // turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
