/*
 * Binding for a torrent list row from R.layout.list_item_torrent_new. It exposes the name, size,
 * site and info texts and the seeders and leechers chips, plus a torrent property set through the
 * abstract setTorrent(). The constructor receives twelve views and keeps six; group3, both
 * guidelines, hbFirst, hbEnd and imageMagnet are not stored. The inflate methods take a parent and
 * attachToRoot so a row can be inflated against a list container.
 */
package com.galrolor.torrz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.R;
import com.galrolor.torrz.model.Torrent;
import com.google.android.material.chip.Chip;

public abstract class TorrentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final Chip seedersChip;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final Chip leechersChip;

  @NonNull
  public final TextView siteText;

  @NonNull
  public final TextView infoText;

  protected Torrent torrent;

  protected TorrentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group3, Guideline guidelineStart, Guideline guidelineEnd, View hbFirst, View hbEnd,
      ImageView imageMagnet, TextView nameText, Chip seedersChip, TextView sizeText,
      Chip leechersChip, TextView siteText, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.seedersChip = seedersChip;
    this.sizeText = sizeText;
    this.leechersChip = leechersChip;
    this.siteText = siteText;
    this.infoText = infoText;
  }

  public abstract void setTorrent(@Nullable Torrent torrent);

  @NonNull
  public static TorrentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TorrentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the row comes back unattached but with layout params from root. A
    // RecyclerView adapter needs this because it adds the item view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_torrent_new, root, attachToRoot, component);
  }
}
