/*
 * Shows Torrent results in a RecyclerView. ListAdapter diffs submitted lists with
 * TorrentDiffCallback, rows come from TorrentViewHolder.create, and each item is bound through its
 * holder.
 */
package com.galrolor.torrz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.galrolor.torrz.model.Torrent

class TorrentAdapter : ListAdapter<Torrent, TorrentViewHolder>(TorrentDiffCallback()) {

    override fun onBindViewHolder(holder: TorrentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorrentViewHolder {
        return TorrentViewHolder.create(parent)
    }
}
