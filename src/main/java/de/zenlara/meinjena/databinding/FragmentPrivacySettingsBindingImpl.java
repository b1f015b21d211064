/*
 * Concrete binding for the privacy settings layout. A static table gives each of the 9 view ids a
 * slot from 1 to 9, and the public constructor asks mapBindings for a 10-slot array with the root
 * ConstraintLayout in slot 0. The private constructor passes the slots, cast, to
 * FragmentPrivacySettingsBinding. The remaining methods only maintain a dirty flag, and no
 * variable or observable field ever updates a view.
 */
package de.zenlara.meinjena.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenlara.meinjena.R;

public class FragmentPrivacySettingsBindingImpl extends FragmentPrivacySettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the header title's id maps to 1, so bindings[1] reaches the superclass as
        // its privacySettingsHeaderTitleTextView argument. A slot changed here must also be
        // changed in the private constructor, or its cast meets the wrong view.
        sViewsWithIds.put(R.id.privacySettingsHeaderTitleTextView, 1);
        sViewsWithIds.put(R.id.privacySettingsHeaderDescriptionTextView, 2);
        sViewsWithIds.put(R.id.privacySettingsHeaderDivider, 3);
        sViewsWithIds.put(R.id.privacySettingsCrashReportSwitchView, 4);
        sViewsWithIds.put(R.id.privacySettingsUserBehaviourSwitchView, 5);
        sViewsWithIds.put(R.id.privacySettingsPersonalizationSwitchView, 6);
        sViewsWithIds.put(R.id.privacySettingsSaveButtonContainer, 7);
        sViewsWithIds.put(R.id.privacySettingsSaveButton, 8);
        sViewsWithIds.put(R.id.privacySettingsSaveHintTextView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPrivacySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers the root at slot 0 and the mapped ids at slots 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (de.zenlara.meinjena.ui.view.PrivacySwitchView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (de.zenlara.meinjena.ui.view.PrivacySwitchView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (de.zenlara.meinjena.ui.view.PrivacySwitchView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and requests the first rebind, so hasPendingBindings is true
        // until executeBindings runs.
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

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock; there are no values to copy into views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
