/*
 * Declares the typed fields of the purchased products layout for Android data binding: a
 * non-swipeable pager, a tab layout and the binding of the included toolbar. The class is
 * abstract; each inflate and bind overload passes R.layout.fragment_purchased_products to
 * ViewDataBinding, which supplies the instance, and the result is returned as this type. The
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the binding component,
 * while the deprecated ones take it from the caller.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.viewpager.NonSwipeableViewPager;

/**
 * Binding for layout/fragment_purchased_products.
 */
public abstract class FragmentPurchasedProductsBinding extends ViewDataBinding {
    @NonNull
    public final NonSwipeableViewPager purchaseLandingPagePager;

    @NonNull
    public final TabLayout purchaseLandingPageTabLayout;

    /**
     * Binding of the included toolbar layout rather than a view; its children are reached through
     * it.
     */
    @NonNull
    public final ToolbarSimpleBlueBinding toolbar;

    /**
     * Protected so only a subclass creates instances, with the views already found;
     * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
     * fields from it.
     */
    protected FragmentPurchasedProductsBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, NonSwipeableViewPager purchaseLandingPagePager,
                                               TabLayout purchaseLandingPageTabLayout, ToolbarSimpleBlueBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.purchaseLandingPagePager = purchaseLandingPagePager;
        this.purchaseLandingPageTabLayout = purchaseLandingPageTabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object bindingComponent) {
        // Unlike the view-binding classes, attachment is not done here: attachToRoot is passed
        // through to the inflation performed by inflateInternal.
        return ViewDataBinding.<FragmentPurchasedProductsBinding>inflateInternal(inflater, R.layout.fragment_purchased_products, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object bindingComponent) {
        // Always inflates with no parent and no attachment, whatever component is given.
        return ViewDataBinding.<FragmentPurchasedProductsBinding>inflateInternal(inflater, R.layout.fragment_purchased_products, null, false, bindingComponent);
    }

    public static FragmentPurchasedProductsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPurchasedProductsBinding bind(@NonNull View view,
                                                        @Nullable Object bindingComponent) {
        // The inherited bind takes this layout's id and returns a general ViewDataBinding, so the
        // result is cast to this type.
        return (FragmentPurchasedProductsBinding)bind(bindingComponent, view, R.layout.fragment_purchased_products);
    }
}
