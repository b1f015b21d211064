/*
 * Implements the news landing page binding: static tables tell mapBindings which array slot each
 * view goes to, the constructor hands those slots to the parent, and dirty flags mark pending
 * rebinds. The layout has no variables of its own, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the toolbar binding. Changes reported by
 * the toolbar binding arrive through onFieldChange and set flag 0x1.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.BR;
import de.zenlara.meinjena.R;

public class FragmentNewsLandingPageBindingImpl extends FragmentNewsLandingPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 holds one include of toolbar_simple_blue whose binding goes to slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_simple_blue"},
            new int[] {1},
            new int[] {R.layout.toolbar_simple_blue});
        // Plain views with ids go to slots 2 and 3; with slots 0 and 1 this fills the four slots
        // sized above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_landing_page_recycler_view, 2);
        sViewsWithIds.put(R.id.empty_list_info_textView, 3);
    }

    public FragmentNewsLandingPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the four-element array that the private
        // constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNewsLandingPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (de.zenlara.meinjena.databinding.ToolbarSimpleBlueBinding) bindings[1]
            );
        this.activityRootView.setTag(null);
        // Registers the toolbar binding as a child so its change events reach onFieldChange.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value of mDirtyFlags with only flag 0x2; flag 0x1
                // is set only by onChangeToolbar.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts even when this binding's own flags are
        // clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((de.zenlara.meinjena.databinding.ToolbarSimpleBlueBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(de.zenlara.meinjena.databinding.ToolbarSimpleBlueBinding Toolbar, int fieldId) {
        // Only a whole-object change, BR._all, marks the toolbar dirty and returns true; any other
        // fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar rebinds, since this layout has no
            // variable-based work besides executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
