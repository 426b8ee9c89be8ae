/*
 * Fills BookmarkLayoutBinding from an inflated tree. mapBindings() returns four slots: the root
 * ConstraintLayout at 0, then the toolbar, the list and the label at 1 to 3. The private
 * constructor passes those three up, keeps the root privately, clears its tag and registers the
 * binding on it. Nothing is bound: setVariable() rejects every id and executeBindings() only
 * clears mDirtyFlags.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrolor.torrz.R;

public class BookmarkLayoutBindingImpl extends BookmarkLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run toolbar 1 (bookmark_toolbar), list 2 and label 3 (tv_bookmark). With slot 0
        // for the root, that gives the size of 4 used below.
        sViewsWithIds.put(R.id.bookmark_toolbar, 1);
        sViewsWithIds.put(R.id.bookmarked_torrent_list, 2);
        sViewsWithIds.put(R.id.tv_bookmark, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public BookmarkLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BookmarkLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and the base constructor's order coincide: toolbar, list, label.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking dirty last means a rebind is requested only after every view field is set.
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
