/*
 * Replaces the TorrentAdapter's contents with each emitted torrent list.
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer
import com.galrolor.torrz.adapters.TorrentAdapter
import com.galrolor.torrz.model.Torrent

internal class TorrentListObserver internal constructor(private val adapter: TorrentAdapter) : Observer<List<Torrent?>?> {
    override fun onChanged(torrents: List<Torrent?>?) {
        refreshAdapter(torrents)
    }

    // notify adapter when torrent list changes
    private fun refreshAdapter(torrents: List<Torrent?>?) {
        // Submitting null first empties the adapter, so each new list is submitted from an empty
        // state; the cast only changes the declared element type.
        adapter.submitList(null)
        adapter.submitList(torrents as List<Torrent>?)
    }
}
