/*
 * Opens the menu for one web client row when its view is clicked. It passes that row's token and
 * the Client callback to TorrentActions.showClientMenu.
 */
package com.galrolor.torrz.adapters;

import android.view.View;

import com.galrolor.torrz.listeners.Client;

final class ClientMenuClickListener implements View.OnClickListener {
   final String token;
   final Client callback;

   ClientMenuClickListener(String token, Client callback) {
      this.token = token;
      this.callback = callback;
   }

   @Override
   public final void onClick(View it) {
      // A null view is ignored. The token and callback are captured at construction and passed on
      // unchanged.
      if (it != null) {
         TorrentActions.showClientMenu(it, token, callback);
      }

   }
}
