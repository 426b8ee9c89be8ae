/*
 * Turns an inflated about_layout tree into an AboutLayoutBinding. mapBindings() fills a seven-slot
 * array with the root at slot 0 and six id-mapped views, and the private constructor passes them
 * to the base class and then marks the binding dirty. The layout has no variables and no observed
 * fields, so the only state is mDirtyFlags, read and written under a lock on this.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;

public class AboutLayoutBindingImpl extends AboutLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id names its slot in the bindings array, and slot 0 is left for the root. The
        // highest slot is 6, which gives the array size of 7 passed to mapBindings().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_close_btn, 1);
        sViewsWithIds.put(R.id.about_logo, 2);
        sViewsWithIds.put(R.id.about_details, 3);
        sViewsWithIds.put(R.id.about_horizontal_br, 4);
        sViewsWithIds.put(R.id.about_terms_btn, 5);
        sViewsWithIds.put(R.id.about_privacy_policy_btn, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AboutLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AboutLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: closeIcon is slot 1,
        // detailsText 3, horizontalBr 4, logo 2, privacyPolicyButton 6 and termsButton 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (Button) bindings[6]
            , (Button) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so that a lookup from the view returns it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is this layout's only bit. With no variables, setting it just makes hasPendingBindings() report pending
     * work.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass this schedules calls executeBindings(), which sets mDirtyFlags back to 0 and so
        // ends the pending state.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
