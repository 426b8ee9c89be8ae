/*
 * Fills MainLayoutBinding from the main screen's inflated tree. mapBindings() puts the root
 * ConstraintLayout at slot 0 and seven id-mapped views, including the search bar, the progress
 * animation and the torrent RecyclerView, at slots 1 to 7. The private constructor hands those
 * seven to the base class and keeps the root privately as mboundView0. It then clears the root's
 * tag, registers the binding on it and marks it dirty. There are no variables or observed fields,
 * so setVariable() returns false for every id.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galrolor.torrz.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

public class MainLayoutBindingImpl extends MainLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchBar, 1);
        sViewsWithIds.put(R.id.layout_feedback, 2);
        sViewsWithIds.put(R.id.image_main, 3);
        sViewsWithIds.put(R.id.text_main_heading, 4);
        sViewsWithIds.put(R.id.text_main, 5);
        sViewsWithIds.put(R.id.search_progress_bar, 6);
        sViewsWithIds.put(R.id.torrent_list, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public MainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 8 covers the root plus the seven id entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run image_main (3), layout_feedback (2), searchBar (1), search_progress_bar
        // (6), text_main (5), text_main_heading (4) and torrent_list (7). Each cast throws
        // ClassCastException if that view has a different type in the layout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (MaterialSearchBar) bindings[1]
            , (LottieAnimationView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
