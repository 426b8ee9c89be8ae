/*
 * Handles a click in the client popup menu by forwarding the row's token to
 * Client.onMenuItemSelected. WebClientActivity answers that by starting SocketService with the
 * disconnect action.
 */
package com.galrolor.torrz.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.galrolor.torrz.listeners.Client;

final class ClientMenuItemListener implements PopupMenu.OnMenuItemClickListener {
   final Client callback;
   final String token;

   ClientMenuItemListener(Client callback, String token) {
      this.callback = callback;
      this.token = token;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      // Every menu item sends the same token, and the clicked item is never inspected. Returning
      // true marks the click as handled.
      callback.onMenuItemSelected(token);
      return true;
   }
}
