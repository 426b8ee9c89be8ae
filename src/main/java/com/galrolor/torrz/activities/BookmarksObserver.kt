/*
 * Receives bookmark list changes for MainActivity but ignores the list itself, logging only a
 * fixed "bookmarks" message under the activity's class name.
 */
package com.galrolor.torrz.activities

import android.util.Log
import androidx.lifecycle.Observer
import com.galrolor.torrz.model.Torrent

internal class BookmarksObserver internal constructor(private val activity: MainActivity) : Observer<List<Torrent?>?> {
    override fun onChanged(bookmarked: List<Torrent?>?) {
        Log.i(activity.javaClass.simpleName, "bookmarks")
    }
}
