/*
 * Concrete data binding for toolbar_dashboard. The public constructor maps the view tree into a
 * five-slot array, with slot 0 the root Toolbar and slots 1 to 4 the ids in sViewsWithIds, and the
 * private constructor hands those views to the base class. The layout has no variables or observed
 * fields, so the binding cycle only manages one dirty flag: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaLogoTextView;

public class ToolbarDashboardBindingImpl extends ToolbarDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array. The slots must match the indices read in
        // the private constructor; for example, actionBarAccountNotificationBadge at 2 becomes the
        // AppCompatImageView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionbar_icon, 1);
        sViewsWithIds.put(R.id.actionBarAccountNotificationBadge, 2);
        sViewsWithIds.put(R.id.meinJenaTextView, 3);
        sViewsWithIds.put(R.id.actionbar_wifi_icon, 4);
    }
    // views
    @NonNull
    private final Toolbar toolbar;

    public ToolbarDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed; onFieldChange accordingly always
        // returns false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (MeinJenaLogoTextView) bindings[3]
            );
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs and clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
