package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.galrolor.torrz.listeners.Client;

/**
 * Row for R.layout.list_item_client_row. Set label, client and subtitle through the setters,
 * because writing the fields directly sets no dirty bit and executeBindings() will not reapply them.
 */
public abstract class ClientRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView browserIcon;

  @NonNull
  public final TextView labelText;

  protected String label;

  protected Client client;

  protected String subtitle;

  protected ClientRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView browserIcon, TextView labelText, TextView textConnected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browserIcon = browserIcon;
    this.labelText = labelText;
  }

  /**
   * All three setters accept null. The value is applied by executeBindings(), not by the setter itself.
   */
  public abstract void setLabel(@Nullable String label);

  public abstract void setClient(@Nullable Client client);

  public abstract void setSubtitle(@Nullable String subtitle);

  @NonNull
  public static ClientRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ClientRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_client_row, root, attachToRoot, component);
  }
}
