/*
 * Receives eleven views of a torrent-info layout, from the two guidelines to the seeders and
 * leechers chips. It passes only the binding component, root and field count to ViewDataBinding
 * and keeps none of the views, so the binding exposes none of them.
 */
package com.galrolor.torrz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class TorrentInfoBinding extends ViewDataBinding {
  protected TorrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, TextView hbEnd, View hbFirst,
      ImageView imageMagnet, TextView textInfo, Chip textLeeches, TextView textName,
      Chip textSeeders, TextView textSite, TextView textSize) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
