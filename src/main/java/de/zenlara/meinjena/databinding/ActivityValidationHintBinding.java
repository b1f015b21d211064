/*
 * Abstract data-binding class for the validation hint layout, exposing its image and two text
 * views as typed fields. The inflate and bind overloads without a component parameter fill in
 * DataBindingUtil.getDefaultComponent(). They then forward to deprecated overloads that take the
 * component as Object. Those hand the layout ID to ViewDataBinding's inflateInternal, or to the
 * inherited bind, which build the concrete binding for this layout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class ActivityValidationHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView validationHintEmailTextView;

  @NonNull
  public final TextView validationHintTitleTextView;

  /**
   * _localFieldCount is handed to ViewDataBinding for the observable fields it tracks; the view
   * fields are assigned after super has run.
   */
  protected ActivityValidationHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView8, TextView validationHintEmailTextView,
      TextView validationHintTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView8 = imageView8;
    this.validationHintEmailTextView = validationHintEmailTextView;
    this.validationHintTitleTextView = validationHintTitleTextView;
  }

  @NonNull
  public static ActivityValidationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every inflate path reaches inflateInternal through a
    // single overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityValidationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal takes care of inflating and attaching, and creates the binding for the given
    // layout ID; the generic type parameter fixes the return type.
    return ViewDataBinding.<ActivityValidationHintBinding>inflateInternal(inflater, R.layout.activity_validation_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityValidationHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityValidationHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null root and no attaching, so the returned view has no
    // parent.
    return ViewDataBinding.<ActivityValidationHintBinding>inflateInternal(inflater, R.layout.activity_validation_hint, null, false, component);
  }

  public static ActivityValidationHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityValidationHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the inherited static bind, which works from the layout ID; the result is cast to this
    // class.
    return (ActivityValidationHintBinding)bind(component, view, R.layout.activity_validation_hint);
  }
}
