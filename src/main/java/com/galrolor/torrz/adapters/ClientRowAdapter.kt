package com.galrolor.torrz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.u0
import com.galrolor.torrz.listeners.Client

class ClientRowAdapter(private val itemClickListener: Client) :
    u0<String, ClientRowViewHolder>(StringDiffCallback()) {

    /**
     * Each row's string goes to the holder unchanged; token parsing happens in bind.
     */
    override fun t(holder: ClientRowViewHolder, position: Int) {
        val item = E(position)

        item.let {
            holder.bind(it)
        }
    }

    override fun v(parent: ViewGroup, viewType: Int): ClientRowViewHolder {
        return ClientRowViewHolder.createViewHolder(itemClickListener, parent)

    }
}
