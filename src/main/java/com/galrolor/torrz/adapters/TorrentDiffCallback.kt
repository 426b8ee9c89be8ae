package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galrolor.torrz.model.Torrent

class TorrentDiffCallback : DiffUtil.ItemCallback<Torrent>() {
    /**
     * b holds only for the very same instance, while equal copies still pass a.
     */
    override fun areContentsTheSame(oldItem: Torrent, newItem: Torrent): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: Torrent, newItem: Torrent): Boolean = oldItem === newItem
}
