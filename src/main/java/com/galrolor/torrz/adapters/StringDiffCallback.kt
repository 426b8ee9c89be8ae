package com.galrolor.torrz.adapters

import androidx.recyclerview.widget.d0

/**
 * Two equal strings held in different instances pass a but fail b.
 */
class StringDiffCallback : d0<String>() {
    override fun a(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    override fun b(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem === newItem
    }
}
