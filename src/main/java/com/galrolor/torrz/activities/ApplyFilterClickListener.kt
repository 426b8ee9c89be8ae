package com.galrolor.torrz.activities

import android.view.View
import com.galrolor.torrz.data.FilterPreferences

internal class ApplyFilterClickListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val store = FilterPreferences
        // The options go into the shared FilterPreferences object before finishing, so they remain
        // after this screen closes.
        store.sort = activity.sortOption
        store.category = activity.categoryOption
        store.sites = activity.sitesOption
        activity.finish()
    }
}
