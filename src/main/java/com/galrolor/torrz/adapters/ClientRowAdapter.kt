/*
 * Shows a list of strings in a RecyclerView, diffing them with StringDiffCallback and passing each
 * row's creation and binding to ClientRowViewHolder with one shared click listener.
 */
package com.galrolor.torrz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.galrolor.torrz.listeners.Client

class ClientRowAdapter(private val itemClickListener: Client) :
    ListAdapter<String, ClientRowViewHolder>(StringDiffCallback()) {

    override fun onBindViewHolder(holder: ClientRowViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientRowViewHolder {
        return ClientRowViewHolder.createViewHolder(itemClickListener, parent)

    }
}
