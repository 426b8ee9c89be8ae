/*
 * Builds the disclaimer binding from an inflated tree whose root is a ScrollView rather than a
 * ConstraintLayout. mapBindings() puts the root at slot 0, the title at 1 and the details text at
 * 2. The constructor passes details first and title second, matching the base order. Nothing is
 * bound, so the only state is mDirtyFlags, set by invalidateAll() and cleared by
 * executeBindings().
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;

public class DisclaimerLayoutBindingImpl extends DisclaimerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.disclaimer_title, 1);
        sViewsWithIds.put(R.id.disclaimer_details_tv, 2);
    }
    @NonNull
    private final ScrollView mboundView0;

    public DisclaimerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DisclaimerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is detailsText and then disclaimerTitle, so slot 2
        // (disclaimer_details_tv) is passed before slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // This cast relies on the layout's root being a ScrollView; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
