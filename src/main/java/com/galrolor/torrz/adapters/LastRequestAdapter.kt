/*
 * Shows past search requests as suggestion rows in a MaterialSearchBar list. Each holder is
 * created once with a click listener that receives it. The delete and leading icons are hidden,
 * and binding only sets the row text.
 */
package com.galrolor.torrz.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.R
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter

class LastRequestAdapter(inflater: LayoutInflater?) : SuggestionsAdapter<String, LastRequestAdapter.LastRequestViewHolder>(inflater) {

    var listener: SuggestionsAdapter.OnItemViewClickListener? = null

    override fun getSingleViewHeight(): Int {
        // Every row reports the same fixed height of 50, which the base adapter can use when it
        // sizes the list.
        return 50
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LastRequestViewHolder {
        // The row is inflated from the layout inflater of the base adapter.
        val itemView: View = getLayoutInflater()
            .inflate(R.layout.item_last_request, parent, false)
        return LastRequestViewHolder(itemView)
    }

    override fun onBindSuggestionHolder(s: String?, holder: LastRequestViewHolder, i: Int) {
        // The row text is read from getSuggestions() at position i; the s argument is not used.
        holder.text.text = getSuggestions()[i]
    }

    inner class LastRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This gives code that holds only a row holder access to its owning adapter, for example
         * the row click listener.
         */
        val adapter: LastRequestAdapter get() = this@LastRequestAdapter

        val text: TextView
        private val deleteIcon: ImageView
        private val icon: ImageView

        init {
            text = itemView.findViewById(R.id.text)
            deleteIcon = itemView.findViewById(R.id.iv_delete)
            icon = itemView.findViewById(R.id.imageView)
            // The listener is attached once, when the holder is created, and is not reattached on
            // each bind.
            itemView.setOnClickListener(ClientRowClickListener(this))
            // past requests cannot be deleted from this list
            deleteIcon.isEnabled = false
            deleteIcon.visibility = View.INVISIBLE
            // The leading icon is hidden too, while it still takes up layout space.
            icon.visibility = View.INVISIBLE
        }
    }
}
