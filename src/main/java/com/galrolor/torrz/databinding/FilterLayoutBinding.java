/*
 * Keeps four views of a filter screen: the root ConstraintLayout, the apply and cancel buttons,
 * and the menu ListView. The constructor also receives a FrameLayout container and five
 * Guidelines, none of which are stored. FilterLayoutBindingImpl passes slot 0, the root, as
 * filterRoot, so filterRoot and getRoot() are the same view.
 */
package com.galrolor.torrz.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout filterRoot;

  @NonNull
  public final ListView filterMenuListView;

  protected FilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout filterRoot, Button applyButton, Button cancelButton,
      FrameLayout filterContainer, ListView filterMenuListView, Guideline guidelineHorizontalThirty,
      Guideline guidelineVerticalHundred, Guideline guidelineVerticalNinety,
      Guideline guidelineVerticalNinetyTwo, Guideline guidelineVerticalTen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.filterRoot = filterRoot;
    this.filterMenuListView = filterMenuListView;
  }
}
