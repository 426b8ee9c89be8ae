/*
 * Exposes four views of R.layout.about_layout as public final fields and creates the binding by
 * inflating that layout. The constructor receives six views but keeps only the close icon, the
 * details text and the two buttons; horizontalBr and logo are not stored. The one-argument
 * inflate() forwards to the two-argument form with DataBindingUtil's default component.
 */
package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;

public abstract class AboutLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final Button termsButton;

  protected AboutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, TextView detailsText, View horizontalBr, ImageView logo,
      Button privacyPolicyButton, Button termsButton) {
    // _localFieldCount goes straight to ViewDataBinding; AboutLayoutBindingImpl passes 0 because
    // it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.detailsText = detailsText;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsButton = termsButton;
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.about_layout, null, false, component);
  }
}
