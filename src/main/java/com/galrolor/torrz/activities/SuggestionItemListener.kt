package com.galrolor.torrz.activities

import android.view.View
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter

class SuggestionItemListener internal constructor(private val activity: MainActivity) : SuggestionsAdapter.OnItemViewClickListener {
    /**
     * Left empty, so this event is ignored and only OnItemClickListener is forwarded to the search bar.
     */
    override fun OnItemDeleteListener(position: Int, v: View?) {}
    override fun OnItemClickListener(position: Int, v: View?) {
        activity.binding.searchBar.OnItemClickListener(position, v)
    }
}
