/*
 * Maps the inflated parking-map tree into an eight-slot array, stores the slots in the typed
 * fields and keeps the included toolbar binding in step with this one. State lives in the
 * mDirtyFlags bit set, touched only under the instance lock. invalidateAll and toolbar changes set
 * bits and request a rebind; executeBindings clears them and runs the toolbar's pending bindings.
 */
package de.zenlara.meinjena.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenlara.meinjena.BR;
import de.zenlara.meinjena.R;

public class FragmentParkingMapBindingImpl extends FragmentParkingMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include of toolbar_simple_white whose binding goes in
        // slot 1; size 8 covers slots 0 to 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_simple_white"},
            new int[] {1},
            new int[] {R.layout.toolbar_simple_white});
        // Views with IDs get slots 2 to 7, which the constructor reads back by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parking_map_no_internet_connection_container, 2);
        sViewsWithIds.put(R.id.parking_map_location_imageButton, 3);
        sViewsWithIds.put(R.id.parking_map_offline_reload_view, 4);
        sViewsWithIds.put(R.id.parking_map_result_error_reload_view, 5);
        sViewsWithIds.put(R.id.parking_map_coordinatorLayout, 6);
        sViewsWithIds.put(R.id.parking_map_bottom_sheet, 7);
    }

    public FragmentParkingMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentParkingMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the toolbar; each cast picks a view from its
        // slot, e.g. slot 7 is the bottom sheet.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (de.zenlara.meinjena.ui.view.ReloadView) bindings[4]
            , (de.zenlara.meinjena.ui.view.ReloadView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding) bindings[1]
            );
        this.parkingMapRootContainer.setTag(null);
        // Registers the toolbar as a child binding so its rebinds are driven from this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), which the mapping below ties to no field; the toolbar is
                // invalidated directly instead.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding Toolbar, int fieldId) {
        // Only a whole-object change of the toolbar marks flag 0; other field IDs return false and
        // cause no rebind.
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
            // Flags are cleared before the toolbar runs, so a change arriving meanwhile sets a bit
            // again and is not lost.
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
