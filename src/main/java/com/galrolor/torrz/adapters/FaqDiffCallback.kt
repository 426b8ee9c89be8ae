package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galrolor.torrz.model.FAQ

class FaqDiffCallback : DiffUtil.ItemCallback<FAQ>() {
    /**
     * areItemsTheSame holds only for the very same instance, while equal copies still pass
     * areContentsTheSame.
     */
    override fun areContentsTheSame(oldItem: FAQ, newItem: FAQ): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: FAQ, newItem: FAQ): Boolean = oldItem === newItem
}
