/*
 * Exposes the ExpandableLayout of R.layout.faq_row. Both inflate methods take a parent ViewGroup
 * and attachToRoot, so a row can get layout params from a parent without being attached to it. The
 * shorter form passes DataBindingUtil's default component to the longer one.
 */
package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.skydoves.expandablelayout.ExpandableLayout;

public abstract class FaqRowBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableLayout expandableLayout;

  protected FaqRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableLayout expandableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLayout = expandableLayout;
  }

  @NonNull
  public static FaqRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root this behaves like LayoutInflater with no parent: the row's top-level layout
    // attributes get no parent to form layout params against.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaqRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.faq_row, root, attachToRoot, component);
  }
}
