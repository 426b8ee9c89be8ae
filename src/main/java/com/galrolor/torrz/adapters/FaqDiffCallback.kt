package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.DiffUtil
import com.galrolor.torrz.model.FAQ

class FaqDiffCallback : DiffUtil.ItemCallback<FAQ>() {
    /**
     * b holds only for the very same instance, while equal copies still pass a.
     */
    override fun a(oldItem: FAQ, newItem: FAQ): Boolean = oldItem == newItem

    override fun b(oldItem: FAQ, newItem: FAQ): Boolean = oldItem === newItem
}
