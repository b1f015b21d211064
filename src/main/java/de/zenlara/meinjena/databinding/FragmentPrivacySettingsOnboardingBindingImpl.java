/*
 * Concrete binding for the privacy-settings onboarding layout: it maps the inflated tree into six
 * slots and passes them to the superclass, including the root RelativeLayout from slot 0, which
 * the superclass holds as one of its own view fields. It has no variables or observed fields, so
 * its state is only a dirty-flag word that the constructor sets to one pending rebind and
 * executeBindings clears.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class FragmentPrivacySettingsOnboardingBindingImpl extends FragmentPrivacySettingsOnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order, title image in slot 1 through accept button in slot 5; the
        // superclass takes them reordered, so the accept button from slot 5 is its first view
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.privacySettingsOnboardingTitleImageView, 1);
        sViewsWithIds.put(R.id.privacySettingsOnboardingTitleTextView, 2);
        sViewsWithIds.put(R.id.privacySettingsOnboardingMessageTextView, 3);
        sViewsWithIds.put(R.id.privacySettingsOnboardingSettingsButton, 4);
        sViewsWithIds.put(R.id.privacySettingsOnboardingAcceptButton, 5);
    }

    public FragmentPrivacySettingsOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root view plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacySettingsOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (Button) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is held in the superclass field privacySettingsOnboardingRootView, so its
        // mapping tag is cleared through that field.
        this.privacySettingsOnboardingRootView.setTag(null);
        setRootTag(root);
        // Sets the single flag and requests the first binding pass.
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
        // No observable fields are registered (count 0), so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, a binding pass only resets the flags, ending the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
