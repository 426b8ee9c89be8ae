/*
 * Holds the exit button and the FAQ RecyclerView of R.layout.activity_faq. inflate(inflater)
 * passes DataBindingUtil's default component to inflate(inflater, component). That call inflates
 * the layout with no parent and without attaching it, so the caller must place the returned root.
 */
package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrolor.torrz.R;

public abstract class ActivityFaqBinding extends ViewDataBinding {
  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final RecyclerView faqRecyclerView;

  protected ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView exitButton, RecyclerView faqRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitButton = exitButton;
    this.faqRecyclerView = faqRecyclerView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was registered with DataBindingUtil and may be null, which
    // the @Nullable component parameter allows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_faq, null, false, component);
  }
}
