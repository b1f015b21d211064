/*
 * Concrete binding for the fullscreen QR code screen, which has no variables or expressions, so it
 * only locates views and tracks a dirty flag. The public constructor maps the tree into a
 * four-slot array via mapBindings and hands the slots to the parent constructor. It then tags the
 * root and calls invalidateAll, which marks the binding dirty and requests a rebind.
 * executeBindings later clears the flag without touching any view.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class ActivityQrCodeImageFullscreenBindingImpl extends ActivityQrCodeImageFullscreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view ID to its slot in the bindings array; slot 0 is not listed here and
        // holds the root, cast below to ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrCodeImageFullscreenQrCodeImageView, 1);
        sViewsWithIds.put(R.id.qrCodeImageFullscreenToolbar, 2);
        sViewsWithIds.put(R.id.qrCodeImageFullscreenToolbarHomeAsUpImageView, 3);
    }
    /**
     * All bits are set at the start, so the binding counts as pending before invalidateAll has
     * run.
     */
    private long mDirtyFlags = -1L;

    public ActivityQrCodeImageFullscreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityQrCodeImageFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (Toolbar) bindings[2]
            , (ImageView) bindings[3]
            );
        this.qrCodeImageFullscreenRootView.setTag(null);
        // Clears the layout tag on the root and stores this binding on it instead, so a later bind
        // call on the same root view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flag happen under the instance lock, like the reads in hasPendingBindings
        // and executeBindings.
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
    public boolean setVariable(int index, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
