/*
 * Concrete binding for the shop checkout layout, with no variables of its own; its only work is
 * keeping the included toolbar binding in step. Construction maps the view tree into a three-slot
 * array, marks the binding dirty and requests a rebind. executeBindings then clears the flags and
 * forwards binding work to the toolbar. A whole change in the toolbar sets bit 0x1 of mDirtyFlags,
 * and every read and write of that word in methods happens under this object's lock.
 */
package de.zenlara.meinjena.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenlara.meinjena.BR;

public class FragmentShopCheckoutBindingImpl extends FragmentShopCheckoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count passed to mapBindings: root at 0, included toolbar at 1,
        // message view at 2. setIncludes records that the root view contains the
        // toolbar_simple_white include, stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_simple_white"},
            new int[] {1},
            new int[] {de.zenlara.meinjena.R.layout.toolbar_simple_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the message view's id to slot 2, so mapBindings places it there.
        sViewsWithIds.put(de.zenlara.meinjena.R.id.messageTextView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentShopCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentShopCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the toolbar is that field, arriving as
        // local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root so a later bind on the same view finds it instead of
        // mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a bit other than the toolbar's 0x1, so hasPendingBindings reports work
                // pending until executeBindings clears it; the toolbar is invalidated separately
                // right after.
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
        // Pending work in the included toolbar counts as pending here too, even when this
        // binding's own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its observers follow the same
        // lifecycle as this binding's.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change of the toolbar (BR._all) marks this binding dirty; any other
     * field id returns false and leaves the flags alone.
     */
    private boolean onChangeToolbar(de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBinding Toolbar, int fieldId) {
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
            // Flags are cleared under the lock before binding runs, so a change that arrives while
            // the toolbar executes sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings; nothing else is bound here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
    */
}
