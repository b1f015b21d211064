package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * The type Dialog server driven binding.
 */
public abstract class DialogServerDrivenBinding extends ViewDataBinding
{
    /**
     * The Close button image view.
     */
    @NonNull
    public final ImageView closeButtonImageView;
    
    /**
     * The Dialog content container.
     */
    @NonNull
    public final LinearLayout dialogContentContainer;
    
    /**
     * The Dialog content scroll view.
     */
    @NonNull
    public final ScrollView dialogContentScrollView;
    
    /**
     * The Dialog content top container.
     */
    @NonNull
    public final ConstraintLayout dialogContentTopContainer;
    
    /**
     * The Dialog header image save zone view.
     */
    @NonNull
    public final View dialogHeaderImageSaveZoneView;
    
    /**
     * The Dialog header image view.
     */
    @NonNull
    public final ImageView dialogHeaderImageView;
    
    /**
     * The Dialog root card view.
     */
    @NonNull
    public final CardView dialogRootCardView;
    
    /**
     * The Dialog root relative layout.
     */
    @NonNull
    public final RelativeLayout dialogRootRelativeLayout;
    
    /**
     * The Dialog scrolling hairline.
     */
    @NonNull
    public final View dialogScrollingHairline;
    
    /**
     * The Dialog sticky bottom container.
     */
    @NonNull
    public final LinearLayout dialogStickyBottomContainer;
    
    /**
     * Instantiates a new Dialog server driven binding.
     *
     * @param _bindingComponent the binding component
     * @param _root the root
     * @param _localFieldCount the local field count
     * @param closeButtonImageView the close button image view
     * @param dialogContentContainer the dialog content container
     * @param dialogContentScrollView the dialog content scroll view
     * @param dialogContentTopContainer the dialog content top container
     * @param dialogHeaderImageSaveZoneView the dialog header image save zone view
     * @param dialogHeaderImageView the dialog header image view
     * @param dialogRootCardView the dialog root card view
     * @param dialogRootRelativeLayout the dialog root relative layout
     * @param dialogScrollingHairline the dialog scrolling hairline
     * @param dialogStickyBottomContainer the dialog sticky bottom container
     */
    protected DialogServerDrivenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeButtonImageView, LinearLayout dialogContentContainer, ScrollView dialogContentScrollView,
            ConstraintLayout dialogContentTopContainer, View dialogHeaderImageSaveZoneView,
            ImageView dialogHeaderImageView, CardView dialogRootCardView, RelativeLayout dialogRootRelativeLayout,
            View dialogScrollingHairline, LinearLayout dialogStickyBottomContainer)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButtonImageView = closeButtonImageView;
        this.dialogContentContainer = dialogContentContainer;
        this.dialogContentScrollView = dialogContentScrollView;
        this.dialogContentTopContainer = dialogContentTopContainer;
        this.dialogHeaderImageSaveZoneView = dialogHeaderImageSaveZoneView;
        this.dialogHeaderImageView = dialogHeaderImageView;
        this.dialogRootCardView = dialogRootCardView;
        this.dialogRootRelativeLayout = dialogRootRelativeLayout;
        this.dialogScrollingHairline = dialogScrollingHairline;
        this.dialogStickyBottomContainer = dialogStickyBottomContainer;
    }
    
    /**
     * Inflate dialog server driven binding.
     *
     * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @return the dialog server driven binding
     */
    public static DialogServerDrivenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflate dialog server driven binding.
     *
     * @param inflater the inflater
     * @param root the root
     * @param attachToRoot the attach to root
     * @param component the component
     * @return the dialog server driven binding
     */
    @Deprecated
    public static DialogServerDrivenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component)
    {
        return ViewDataBinding.<DialogServerDrivenBinding>inflateInternal(inflater,
                de.zenlara.meinjena.R.layout.dialog_server_driven, root, attachToRoot, component);
    }
    
    /**
     * Inflate dialog server driven binding.
     *
     * @param inflater the inflater
     * @return the dialog server driven binding
     */
    public static DialogServerDrivenBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflate dialog server driven binding.
     *
     * @param inflater the inflater
     * @param component the component
     * @return the dialog server driven binding
     */
    @Deprecated
    public static DialogServerDrivenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        return ViewDataBinding.<DialogServerDrivenBinding>inflateInternal(inflater,
                de.zenlara.meinjena.R.layout.dialog_server_driven, null, false, component);
    }
    
    /**
     * Bind dialog server driven binding.
     *
     * @param view the view
     * @return the dialog server driven binding
     */
    public static DialogServerDrivenBinding bind(@NonNull View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Bind dialog server driven binding.
     *
     * @param view the view
     * @param component the component
     * @return the dialog server driven binding
     */
    @Deprecated
    public static DialogServerDrivenBinding bind(@NonNull View view, @Nullable Object component)
    {
        return (DialogServerDrivenBinding) bind(component, view,
                de.zenlara.meinjena.R.layout.dialog_server_driven);
    }
}
