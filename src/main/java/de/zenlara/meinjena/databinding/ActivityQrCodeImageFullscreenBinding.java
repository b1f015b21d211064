/*
 * Declares the data binding type for the fullscreen QR code screen, holding its image, toolbar,
 * back arrow image and root container as final fields. The class is abstract, and its fields are
 * filled by a subclass through the protected constructor. Every static factory ends in either
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this screen's layout ID. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(), while the
 * deprecated ones take the component explicitly.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class ActivityQrCodeImageFullscreenBinding extends ViewDataBinding {

    /**
     * The third argument tells the base class how many observable local fields it must track; the
     * views are stored only after super has returned.
     */
    protected ActivityQrCodeImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView qrCodeImageFullscreenQrCodeImageView, ConstraintLayout qrCodeImageFullscreenRootView, Toolbar qrCodeImageFullscreenToolbar, ImageView qrCodeImageFullscreenToolbarHomeAsUpImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qrCodeImageFullscreenQrCodeImageView = qrCodeImageFullscreenQrCodeImageView;
        this.qrCodeImageFullscreenRootView = qrCodeImageFullscreenRootView;
        this.qrCodeImageFullscreenToolbar = qrCodeImageFullscreenToolbar;
        this.qrCodeImageFullscreenToolbarHomeAsUpImageView = qrCodeImageFullscreenToolbarHomeAsUpImageView;
    }
    
    
    @NonNull
    public final ImageView qrCodeImageFullscreenQrCodeImageView;
    @NonNull
    public final ConstraintLayout qrCodeImageFullscreenRootView;
    @NonNull
    public final Toolbar qrCodeImageFullscreenToolbar;
    @NonNull
    public final ImageView qrCodeImageFullscreenToolbarHomeAsUpImageView;
    
    @NonNull
    public static ActivityQrCodeImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQrCodeImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The base class inflates the layout by its ID and creates the concrete binding registered
        // for it, which the type argument then returns as this type.
        return ViewDataBinding.<ActivityQrCodeImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_qr_code_image_fullscreen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityQrCodeImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQrCodeImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityQrCodeImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_qr_code_image_fullscreen, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityQrCodeImageFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQrCodeImageFullscreenBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base class resolves the binding for an existing view by this layout ID; the cast
        // assumes that binding is of this type.
        return (ActivityQrCodeImageFullscreenBinding)bind(bindingComponent, view, R.layout.activity_qr_code_image_fullscreen);
    }
}
