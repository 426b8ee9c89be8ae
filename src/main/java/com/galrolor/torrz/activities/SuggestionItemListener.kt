package com.galrolor.torrz.activities

import android.view.View
import com.mancj.materialsearchbar.i.d_2

class SuggestionItemListener internal constructor(private val activity: MainActivity) : d_2.a {
    /**
     * Left empty, so this event is ignored and only b is forwarded to the search bar.
     */
    override fun a(position: Int, v: View?) {}
    override fun b(position: Int, v: View?) {
        activity.binding.searchBar.v(position, v)
    }
}
