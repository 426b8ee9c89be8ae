package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galrolor.torrz.model.Torrent

class TorrentDiffCallback : DiffUtil.ItemCallback<Torrent>() {
    /**
     * Equal copies count as the same row, so unchanged rows of a new result list are kept.
     */
    override fun areContentsTheSame(oldItem: Torrent, newItem: Torrent): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: Torrent, newItem: Torrent): Boolean = oldItem == newItem
}
