/*
 * Fills FilterLayoutBinding from an inflated filter layout. mapBindings() puts the root at slot 0
 * and nine id-mapped views at slots 1 to 9, and the private constructor casts each slot and passes
 * them in the base constructor's order. The root goes up as filterRoot, so there is no separate
 * mboundView0 and its tag is cleared through that field. With no variables or observed fields,
 * binding only sets and clears mDirtyFlags.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;

public class FilterLayoutBindingImpl extends FilterLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow this listing: guidelines 1 to 5, list view 6, container 7, cancel button 8
        // and apply button 9. With slot 0 for the root, the array size is 10.
        sViewsWithIds.put(R.id.guideline_vertical_ten, 1);
        sViewsWithIds.put(R.id.guideline_vertical_ninety, 2);
        sViewsWithIds.put(R.id.guideline_vertical_ninety_two, 3);
        sViewsWithIds.put(R.id.guideline_vertical_hundred, 4);
        sViewsWithIds.put(R.id.guideline_horizontal_thirty, 5);
        sViewsWithIds.put(R.id.filter_menu_list_view, 6);
        sViewsWithIds.put(R.id.filterContainer, 7);
        sViewsWithIds.put(R.id.filter_cancel_button, 8);
        sViewsWithIds.put(R.id.filter_apply_button, 9);
    }

    public FilterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. applyButton is slot 9 and cancelButton slot 8.
        // Among the guidelines, Ninety is slot 2, NinetyTwo slot 3 and Ten, passed last, slot 1.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[9]
            , (Button) bindings[8]
            , (FrameLayout) bindings[7]
            , (ListView) bindings[6]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[1]
            );
        // filterRoot is the root view from slot 0, so this clears the root's tag before
        // setRootTag() stores the binding on it.
        this.filterRoot.setTag(null);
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
