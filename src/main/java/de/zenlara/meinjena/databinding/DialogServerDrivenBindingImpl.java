/*
 * Data-binding implementation for a dialog whose root is a CardView. The constructor maps the
 * id-tagged views of the inflated tree into the fields of the base class and then marks the
 * binding dirty. No variables or observable fields feed it, so a rebind only clears the dirty
 * flag.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * The type Dialog server driven binding impl.
 */
public class DialogServerDrivenBindingImpl extends DialogServerDrivenBinding
{
    
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes        = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root CardView,
     * which is why mapBindings is asked for ten slots.
     */
    @Nullable private static final SparseIntArray                 sViewsWithIds    = new SparseIntArray();
    
    static
    {
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_root_relativeLayout, 1);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_content_scrollView, 2);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_content_top_container, 3);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_header_imageView, 4);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_header_image_save_zone_view, 5);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_content_container, 6);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_scrolling_hairline, 7);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.dialog_sticky_bottom_container, 8);
        sViewsWithIds.put(de.zenlara.meinjena.R.id.close_button_imageView, 9);
    }
    
    /**
     * Holds a nonzero value from construction until executeBindings first runs. It is read and
     * written only under this object's lock.
     */
    private long mDirtyFlags = -1L;
    
    /**
     * Instantiates a new Dialog server driven binding impl.
     *
     * @param bindingComponent the binding component
     * @param root the root
     */
    public DialogServerDrivenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private DialogServerDrivenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Each array index matches the number given to its id in sViewsWithIds, and index 0 is the
        // root passed in.
        super(bindingComponent, root, 0, (ImageView) bindings[9], (LinearLayout) bindings[6],
                (ScrollView) bindings[2], (ConstraintLayout) bindings[3], (View) bindings[5], (ImageView) bindings[4],
                (CardView) bindings[0], (RelativeLayout) bindings[1], (View) bindings[7],
                (LinearLayout) bindings[8]);
        this.dialogRootCardView.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Returns true for any variable id without storing a value.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Returns false, so no field change ever schedules a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings()
    {
        synchronized(this)
        {
            // No values are applied; clearing the flag is the whole rebind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
