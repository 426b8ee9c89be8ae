package com.galrolor.torrz.activities

import android.view.View

internal class FilterCloseListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This leaves without writing to FilterPreferences, so choices made on this screen are
        // dropped.
        activity.finish()
    }
}
