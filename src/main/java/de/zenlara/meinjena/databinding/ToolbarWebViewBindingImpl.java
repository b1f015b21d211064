/*
 * Binds the web view toolbar layout, whose root is itself the Toolbar, with a home-as-up ImageView
 * and a title TextView inside it. mapBindings gathers three views and all of them are passed to
 * the superclass, so unlike layouts with a separate root, no extra root field is kept.
 * Construction clears the toolbar's plain tag, stores the binding on it and marks one dirty bit,
 * which executeBindings clears without touching any view.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class ToolbarWebViewBindingImpl extends ToolbarWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webViewToolbarHomeAsUpImageView, 1);
        // The image view takes slot 1 and the title takes slot 2; slot 0 is the Toolbar root.
        sViewsWithIds.put(R.id.webViewToolbarTitleTextView, 2);
    }

    public ToolbarWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 counts the root plus two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // this.toolbar is slot 0, the root, as passed to the superclass.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
