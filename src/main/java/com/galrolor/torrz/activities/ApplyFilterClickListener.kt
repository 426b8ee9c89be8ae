package com.galrolor.torrz.activities

import android.view.View
import com.galrolor.torrz.data.FilterPreferences

internal class ApplyFilterClickListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The options go into the shared FilterPreferences object before finishing, so they remain
        // after this screen closes.
        FilterPreferences.sort = activity.sortOption
        FilterPreferences.category = activity.categoryOption
        FilterPreferences.sites = activity.sitesOption
        activity.finish()
    }
}
