package com.galrolor.torrz.adapters

import android.view.View

internal class ClientRowClickListener(
    val holder: LastRequestAdapter.LastRequestViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked entry travels to the listener as the view's tag
        view.tag = holder.adapter.getSuggestions()[holder.bindingAdapterPosition]
        // The tag is set before the listener is looked up and called, so the entry is on the view
        // by then.
        val listener = holder.adapter.listener
        listener!!.OnItemClickListener(holder.bindingAdapterPosition, view)
    }
}
