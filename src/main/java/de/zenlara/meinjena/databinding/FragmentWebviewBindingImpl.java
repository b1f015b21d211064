/*
 * Concrete binding for the webview fragment layout that also drives its two included bindings, the
 * toolbar and the offline reload layout. Invalidation, pending checks, the lifecycle owner and
 * rebinds are each forwarded to both children, so one call on this binding covers the whole
 * screen. A three-bit dirty mask records what changed: 0x1 the toolbar, 0x2 the offline layout and
 * 0x4 the whole binding. The children are observed as local fields 0 and 1, and their changes set
 * the matching bit so a rebind becomes pending.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.zenlara.meinjena.BR;
import de.zenlara.meinjena.R;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all. setIncludes places the toolbar_web_view include in slot 1 and
        // offline_reload_layout in slot 4, both under the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_web_view", "offline_reload_layout"},
            new int[] {1, 4},
            new int[] {R.layout.toolbar_web_view, R.layout.offline_reload_layout});
        sViewsWithIds = new SparseIntArray();
        // The two plain views take the remaining slots 2 and 3 by id.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 watches the toolbar binding and index 1 the offline reload
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (OfflineReloadLayoutBinding) bindings[4]
            , (ProgressBar) bindings[2]
            , (ToolbarWebViewBinding) bindings[1]
            , (WebView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each included binding to this one, so a rebind it requests is scheduled on this
        // binding.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.offlineReloadLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the whole-binding bit 0x4; the children are invalidated directly on
                // the lines after the lock.
                mDirtyFlags = 0x4L;
        }
        // Each child marks itself dirty too, so the rebind requested next refreshes them as well.
        toolbar.invalidateAll();
        offlineReloadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending when only a child has work, even with this mask at 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (offlineReloadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The value is not stored, and true comes back for any variable id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to both included bindings so all three share it.
        toolbar.setLifecycleOwner(lifecycleOwner);
        offlineReloadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 the offline reload layout; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarWebViewBinding) object, fieldId);
            case 1 :
                return onChangeOfflineReloadLayout((OfflineReloadLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarWebViewBinding Toolbar, int fieldId) {
        // Only a change of all properties (BR._all) sets the toolbar bit 0x1; a change of one
        // named property returns false and leaves the mask as is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfflineReloadLayout(OfflineReloadLayoutBinding OfflineReloadLayout, int fieldId) {
        // Same rule with bit 0x2: for example, a mask of 0x1 becomes 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change raised while they bind sets
            // a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings, the toolbar first and then the
        // offline reload layout.
        executeBindingsOn(toolbar);
        executeBindingsOn(offlineReloadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): offlineReloadLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
