/*
 * Renders one Torrent by setting it as the variable of its data-binding layout. The companion
 * factory inflates the layout into the parent without attaching it.
 */
package com.galrolor.torrz.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.databinding.ListItemTorrentNewBinding
import com.galrolor.torrz.model.Torrent

class TorrentViewHolder private constructor(private val binding: ListItemTorrentNewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Torrent) {
        // The layout's binding expressions read all shown fields from this torrent, and
        // executePendingBindings applies them at once.
        binding.setTorrent(item)
        binding.executePendingBindings()
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): TorrentViewHolder {
            return TorrentViewHolder(ListItemTorrentNewBinding.inflate(LayoutInflater.from(parent.context),
                parent, false))
        }
    }
}
