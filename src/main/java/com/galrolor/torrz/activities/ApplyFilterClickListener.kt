package com.galrolor.torrz.activities

import android.view.View
import com.galrolor.torrz.data.BookmarkStore

internal class ApplyFilterClickListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val store = BookmarkStore
        // The options go into the shared BookmarkStore object before finishing, so they remain
        // after this screen closes.
        store.sort = activity.sortOption
        store.category = activity.categoryOption
        store.sites = activity.sitesOption
        activity.finish()
    }
}
