/*
 * Binds the login layout to typed references for the e-mail and password fields and the login,
 * register and restore-password buttons. The RelativeLayout root is also exposed as activityLogin.
 * inflate builds the tree from R.layout.activity_login and calls bind. bind casts the root first,
 * then looks up five children in a fixed order. It throws a NullPointerException naming the first
 * absent id, so every field of a returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is the root view itself rather than a child; bind assigns it from the cast
   * rootView, so it equals getRoot.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button restorePasswordButton;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull EditText emailEditText,
      @NonNull Button loginButton, @NonNull EditText passwordEditText,
      @NonNull Button registerButton, @NonNull Button restorePasswordButton) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.emailEditText = emailEditText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
    this.restorePasswordButton = restorePasswordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attachToRoot false applies the parent's layout params without adding
   * the view. The explicit addView then depends on parent being non-null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout fails here with ClassCastException, before any child
    // lookup.
    RelativeLayout activityLogin = (RelativeLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is e-mail field, login button, password field, register button, restore
      // button. The first null stops the sequence, and its id is reported.
      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.restore_password_button;
      Button restorePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordButton == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded; rootView is supplied both as the
      // private root and as activityLogin.
      return new ActivityLoginBinding((RelativeLayout) rootView, activityLogin, emailEditText,
          loginButton, passwordEditText, registerButton, restorePasswordButton);
    }
    // id holds the last id assigned before the break, and getResourceName turns it into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
