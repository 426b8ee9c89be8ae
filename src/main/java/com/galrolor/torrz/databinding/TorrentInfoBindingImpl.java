/*
 * Builds TorrentInfoBinding from an inflated tree. mapBindings() yields twelve slots: the root
 * ConstraintLayout at 0 and eleven id-mapped views at 1 to 11, which the private constructor casts
 * and passes up in the base constructor's order. The base class keeps none of them, so after
 * construction the binding holds only mboundView0 and the dirty flags. invalidateAll() marks
 * pending work and executeBindings() clears it.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.google.android.material.chip.Chip;

public class TorrentInfoBindingImpl extends TorrentInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order is magnet 1, name 2, size 3, hb_first 4, seeders 5, leechers 6, site 7, info
        // 8, hb_end 9, guidelineStart 10 and guidelineEnd 11.
        sViewsWithIds.put(R.id.image_magnet, 1);
        sViewsWithIds.put(R.id.text_name, 2);
        sViewsWithIds.put(R.id.text_size, 3);
        sViewsWithIds.put(R.id.hb_first, 4);
        sViewsWithIds.put(R.id.text_seeders, 5);
        sViewsWithIds.put(R.id.text_leechers, 6);
        sViewsWithIds.put(R.id.text_site, 7);
        sViewsWithIds.put(R.id.text_info, 8);
        sViewsWithIds.put(R.id.hb_end, 9);
        sViewsWithIds.put(R.id.guidelineStart, 10);
        sViewsWithIds.put(R.id.guidelineEnd, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public TorrentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TorrentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order starts with the guidelines: guidelineEnd is slot 11 and guidelineStart
        // slot 10. textLeeches takes slot 6 (text_leechers) and textSeeders slot 5, and both are
        // cast to Chip.
        super(bindingComponent, root, 0
            , (Guideline) bindings[11]
            , (Guideline) bindings[10]
            , (TextView) bindings[9]
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[8]
            , (Chip) bindings[6]
            , (TextView) bindings[2]
            , (Chip) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tag is cleared and the binding stored on root before invalidateAll(), so the first
        // rebind is requested only after the binding can be found from the view.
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
