/*
 * Binds one torrent row. The views are found once by id when the binding is built, and the torrent
 * passed to setTorrent or setVariable is written into them on the next rebind. mDirtyFlags,
 * guarded by the binding's lock, records bit 0x1 for a new torrent and bit 0x2 for a full
 * invalidation. executeBindings takes and clears the flags, then fills the texts, the added info
 * and the click handler when either bit is set.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.galrolor.torrz.adapters.TorrentActions;
import com.galrolor.torrz.model.Torrent;
import com.google.android.material.chip.Chip;

/**
 * The implementation of TorrentItemBinding: shows a torrent's fields in its row and opens the
 * torrent menu on a click.
 */
public class ListItemTorrentNewBinding extends TorrentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the bindings array; slot 0 is the root, so 12
        // ids need 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group3, 1);
        sViewsWithIds.put(R.id.guidelineStart, 2);
        sViewsWithIds.put(R.id.guidelineEnd, 3);
        sViewsWithIds.put(R.id.hb_first, 4);
        sViewsWithIds.put(R.id.hb_end, 5);
        sViewsWithIds.put(R.id.image_magnet, 6);
        sViewsWithIds.put(R.id.text_name, 7);
        sViewsWithIds.put(R.id.text_seeders, 8);
        sViewsWithIds.put(R.id.text_size, 9);
        sViewsWithIds.put(R.id.text_leechers, 10);
        sViewsWithIds.put(R.id.text_site, 11);
        sViewsWithIds.put(R.id.text_info, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemTorrentNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 13-slot array using these ids; no
        // included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ListItemTorrentNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. None are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Group) bindings[1]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (Chip) bindings[8]
            , (TextView) bindings[9]
            , (Chip) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root view. setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListItemTorrentNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_torrent_new, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void setTorrent(@Nullable Torrent Torrent) {
        this.torrent = Torrent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 6 is the variable id routed to setTorrent and the id announced by notifyPropertyChanged.
        // Any other id returns false, so the caller knows the value was not taken.
        if (6 == variableId) {
            setTorrent((Torrent) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setTorrent call during binding sets a
            // fresh bit for the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Torrent torrent = this.torrent;
        // torrent changed, or everything was invalidated; a row without a torrent stays empty
        if ((dirtyFlags & 0x3L) != 0 && torrent != null) {
            nameText.setText(torrent.getName());
            sizeText.setText(torrent.getSize());
            // String.valueOf turns the count into text, so setText never receives it as a resource
            // id.
            seedersChip.setText(String.valueOf(torrent.getSeeders()));
            leechersChip.setText(String.valueOf(torrent.getLeechers()));
            siteText.setText(torrent.getSite());
            TorrentActions.setAddedInfo(infoText, torrent);
            TorrentActions.onItemClick(this.mboundView0, torrent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
