/*
 * Connects layout resource ids to their data-binding classes. Two sparse tables use the same
 * layout keys: one gives each layout a local index from 1 to 10, and the other gives its resource
 * name. getDataBinder turns the layout id into that index and checks that the root view's tag
 * matches "layout/<name>_0" before it builds the binding. Layouts missing from the table give
 * null, so the mapper added in collectDependencies gets a chance at them.
 */
package com.galrolor.torrz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrolor.torrz.databinding.AboutLayoutBindingImpl;
import com.galrolor.torrz.databinding.ActivityFaqBindingImpl;
import com.galrolor.torrz.databinding.BookmarkLayoutBindingImpl;
import com.galrolor.torrz.databinding.ClientRowBindingImpl;
import com.galrolor.torrz.databinding.DisclaimerLayoutBindingImpl;
import com.galrolor.torrz.databinding.FaqRowBindingImpl;
import com.galrolor.torrz.databinding.FilterLayoutBindingImpl;
import com.galrolor.torrz.databinding.ListItemTorrentNewBinding;
import com.galrolor.torrz.databinding.MainLayoutBindingImpl;
import com.galrolor.torrz.databinding.TorrentInfoBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get gives 0 for a missing key, which is why local indices start at 1 and 0
   * means the layout is not in this table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bookmarks, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disclaimer_layout, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_row, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_client_row, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_skeleton_new, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_torrent_new, 10);
  }

  /**
   * getLayoutId rebuilds tags from these names, so this table must hold the same layout keys as
   * the index table.
   */
  private static final SparseArray<String> RESOURCE_NAMES = new SparseArray<String>(10);

  static {
    RESOURCE_NAMES.put(R.layout.about_layout, "about_layout");
    RESOURCE_NAMES.put(R.layout.activity_bookmarks, "activity_bookmarks");
    RESOURCE_NAMES.put(R.layout.activity_faq, "activity_faq");
    RESOURCE_NAMES.put(R.layout.activity_filter, "activity_filter");
    RESOURCE_NAMES.put(R.layout.activity_main, "activity_main");
    RESOURCE_NAMES.put(R.layout.disclaimer_layout, "disclaimer_layout");
    RESOURCE_NAMES.put(R.layout.faq_row, "faq_row");
    RESOURCE_NAMES.put(R.layout.list_item_client_row, "list_item_client_row");
    RESOURCE_NAMES.put(R.layout.list_item_skeleton_new, "list_item_skeleton_new");
    RESOURCE_NAMES.put(R.layout.list_item_torrent_new, "list_item_torrent_new");
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Registers the base-adapters mapper, which the binding framework also asks about ids this one
    // does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0, fails the check below, and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag is rejected outright, before the layout-specific tag check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case wants the exact tag string with the "_0" suffix; any other tag throws an
      // IllegalArgumentException that names the layout and the tag it got.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/about_layout_0".equals(tag)) {
            return new AboutLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for about_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_bookmarks_0".equals(tag)) {
            return new BookmarkLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bookmarks is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new FilterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/disclaimer_layout_0".equals(tag)) {
            return new DisclaimerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for disclaimer_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/faq_row_0".equals(tag)) {
            return new FaqRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faq_row is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/list_item_client_row_0".equals(tag)) {
            return new ClientRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_client_row is invalid. Received: " + tag);
        }
        // The list_item_skeleton_new layout is bound with TorrentInfoBindingImpl.
        case  9: {
          if ("layout/list_item_skeleton_new_0".equals(tag)) {
            return new TorrentInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_skeleton_new is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/list_item_torrent_new_0".equals(tag)) {
            return new ListItemTorrentNewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_torrent_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so a null or empty array gives null instead of an
    // exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case here builds a binding from several
      // views, so a tagged array also ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids that are not listed, such as 1 or 4, give null.
    switch (localId) {
      case 0: return "_all";
      case 2: return "label";
      case 3: return "client";
      case 5: return "subtitle";
      case 6: return "torrent";
      default: return null;
    }
  }

  /**
   * Finds a layout by its root tag, for example "layout/faq_row_0"; 0 when it is not one of these.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Scans all ten entries and rebuilds each expected tag from its name, so a tag with any other
    // suffix, such as "_1", gives 0.
    for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
      int layoutId = INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
      if (tag.equals("layout/" + RESOURCE_NAMES.get(layoutId) + "_0")) {
        return layoutId;
      }
    }
    return 0;
  }
}
