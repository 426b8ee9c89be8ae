package com.galrolor.torrz.adapters;

import android.view.View;

import com.galrolor.torrz.listeners.Client;

final class TorrentOptionsClickListener implements View.OnClickListener {
   final String query;
   final Client callback;

   TorrentOptionsClickListener(String query, Client callback) {
      this.query = query;
      this.callback = callback;
   }

   @Override
   public final void onClick(View it) {
      // A null view is ignored. The query and callback are captured at construction and passed on
      // unchanged.
      if (it != null) {
         TorrentActions.showClientMenu(it, query, callback);
      }

   }
}
