package com.galrolor.torrz.adapters

import android.view.View

internal class ClientRowClickListener(
    val holder: LastRequestAdapter.LastRequestViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked entry travels to the listener as the view's tag
        view.tag = holder.adapter.K()[holder.bindingAdapterPosition]
        // The tag is set before the adapter is looked up and called, so the entry is on the view
        // by then.
        val lastRequestAdapter = holder.adapter.holder
        lastRequestAdapter!!.b(holder.bindingAdapterPosition, view)
    }
}
