/*
 * Exposes the details TextView of R.layout.disclaimer_layout. The title TextView reaches the
 * constructor but is not kept. inflate(inflater) passes DataBindingUtil's default component to the
 * two-argument form, which inflates with no parent and attachToRoot false.
 */
package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;

public abstract class DisclaimerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailsText;

  protected DisclaimerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailsText, TextView disclaimerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsText = detailsText;
  }

  @NonNull
  public static DisclaimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisclaimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent yet, so the caller must attach getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.disclaimer_layout, null, false, component);
  }
}
