/*
 * Binds a client row. setLabel(), setSubtitle() and setClient() each store a value, OR in their
 * dirty bit under the lock, notify observers and request a rebind, and setVariable() routes ids 2,
 * 3 and 5 to those setters. executeBindings() takes and clears the bits in one locked step. It
 * then passes subtitle and client, with the root view, to TorrentActions.onItemClick() and sets
 * labelText, each only when its mask matches.
 */
package com.galrolor.torrz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.galrolor.torrz.adapters.TorrentActions;
import com.galrolor.torrz.listeners.Client;

public class ClientRowBindingImpl extends ClientRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are listed by id. Slot 1, labelText, is found by mapBindings()
        // through its tag, which is why the constructor also clears that view's tag.
        sViewsWithIds.put(R.id.browser_icon, 2);
        sViewsWithIds.put(R.id.text_connected, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ClientRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClientRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // browserIcon is slot 2 and labelText slot 1, so the first two arguments are out of slot
        // order. textConnected (slot 3) is passed up but the base class does not keep it.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized(this) {
            // The bit is OR-ed in so that bits set by the other setters since the last pass are
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClient(@Nullable Client Client) {
        this.client = Client;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * 0x8 is the rebind-everything bit. Both masks in executeBindings() include it, so a full pass runs both
     * updates.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Example: setVariable(3, c) calls setClient(c) and returns true, while setVariable(4, x)
        // changes nothing and returns false. A value of the wrong type for its id fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setLabel((String) variable);
        } else if (3 == variableId) {
            setClient((Client) variable);
        } else if (5 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setter that runs afterwards sets its
            // bit again and requests another pass, so its value is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.label;
        String subtitle = this.subtitle;
        Client client = this.client;
        // subtitle or client changed, or everything was invalidated
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: after only setClient(), dirtyFlags is 0x4. 0x4 & 0xe is nonzero, so this
            // call runs, while 0x4 & 0x9 is 0, so the label text is left alone. Values never set
            // are passed as null.
            TorrentActions.onItemClick(this.mboundView0, subtitle, client);
        }
        // label changed, or everything was invalidated
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
