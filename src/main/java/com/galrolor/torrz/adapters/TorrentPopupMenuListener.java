package com.galrolor.torrz.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galrolor.torrz.listeners.Client;

final class TorrentPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
   final Client callback;
   final String query;

   TorrentPopupMenuListener(Client callback, String query) {
      this.callback = callback;
      this.query = query;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      // Every menu item sends the same query, and the clicked item is never inspected. Returning
      // true marks the click as handled.
      callback.onMenuItemSelected(query);
      return true;
   }
}
