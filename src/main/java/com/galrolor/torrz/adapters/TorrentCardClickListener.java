/*
 * Click handler tied to one Torrent; a click on a non-null view passes that view and the torrent
 * to TorrentActions.showTorrentMenu.
 */
package com.galrolor.torrz.adapters;

import android.view.View;

import com.galrolor.torrz.model.Torrent;

final class TorrentCardClickListener implements View.OnClickListener {
   final Torrent torrent;

   TorrentCardClickListener(Torrent torrent) {
      this.torrent = torrent;
   }

   @Override
   public final void onClick(View it) {
      if (it != null) {
         TorrentActions.showTorrentMenu(it, torrent);
      }

   }
}
