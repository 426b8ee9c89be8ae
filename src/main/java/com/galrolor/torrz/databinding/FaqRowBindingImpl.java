/*
 * Fills FaqRowBinding from an inflated faq_row tree. mapBindings() returns two slots: the root
 * ConstraintLayout at 0 and faq_expandable_layout_new at 1. The private constructor passes slot 1
 * up as expandableLayout, clears the root's tag, registers the binding on the root and marks it
 * dirty. There are no variables or observed fields, so setVariable() rejects every id and
 * executeBindings() only clears the flags.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.skydoves.expandablelayout.ExpandableLayout;

public class FaqRowBindingImpl extends FaqRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This single id entry makes 1 the highest slot, hence the array size of 2 below.
        sViewsWithIds.put(R.id.faq_expandable_layout_new, 1);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FaqRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FaqRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ExpandableLayout) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Calling invalidateAll() last flags pending work and requests a rebind only after every
        // field is assigned.
        invalidateAll();
    }

    /**
     * The value 0x4 differs from the other layouts. Any nonzero value is enough for hasPendingBindings(), and executeBindings()
     * clears without checking bits.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
