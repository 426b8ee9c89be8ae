/*
 * Declares the main screen's views as public final fields, which a subclass fills once through the
 * constructor. MainActivity works with searchBar and torrentList.
 */
package com.galrolor.torrz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.mancj.materialsearchbar.MaterialSearchBar;

/**
 * Binding for R.layout.activity_main: the search bar, the feedback area and the result list.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final LinearLayout layoutFeedback;

  /**
   * MainActivity sets the placeholder, listeners, menu and last suggestions through this field.
   */
  @NonNull
  public final MaterialSearchBar searchBar;

  @NonNull
  public final LottieAnimationView searchProgressBar;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final TextView textMainHeading;

  @NonNull
  public final RecyclerView torrentList;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and each view argument is stored in the
   * field of the same name.
   */
  protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView feedbackIcon, LinearLayout layoutFeedback, MaterialSearchBar searchBar,
      LottieAnimationView searchProgressBar, TextView textMain, TextView textMainHeading,
      RecyclerView torrentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackIcon = feedbackIcon;
    this.layoutFeedback = layoutFeedback;
    this.searchBar = searchBar;
    this.searchProgressBar = searchProgressBar;
    this.textMain = textMain;
    this.textMainHeading = textMainHeading;
    this.torrentList = torrentList;
  }
}
