package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Two equal strings held in different instances pass areContentsTheSame but fail areItemsTheSame.
 */
class StringDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem === newItem
    }
}
