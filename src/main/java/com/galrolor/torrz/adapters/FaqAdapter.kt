/*
 * Shows FAQ items in a RecyclerView. ListAdapter compares each submitted list using
 * FaqDiffCallback, new rows come from FaqViewHolder's factory, and binding passes each item to its
 * holder.
 */
package com.galrolor.torrz.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.galrolor.torrz.model.FAQ

class FaqAdapter : ListAdapter<FAQ, FaqViewHolder>(FaqDiffCallback()) {

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        return FaqViewHolder.FACTORY.create(parent)
    }
}
