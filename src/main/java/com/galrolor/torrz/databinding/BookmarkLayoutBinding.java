/*
 * Keeps the bookmarked-torrent RecyclerView and the bookmark label. The toolbar reaches the
 * constructor but is not stored, so the binding does not expose it, and this type declares no
 * inflate helper.
 */
package com.galrolor.torrz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BookmarkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookmarkedTorrentList;

  @NonNull
  public final TextView bookmarkLabel;

  protected BookmarkLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar bookmarkToolbar, RecyclerView bookmarkedTorrentList, TextView bookmarkLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkedTorrentList = bookmarkedTorrentList;
    this.bookmarkLabel = bookmarkLabel;
  }
}
