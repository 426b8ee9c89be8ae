/*
 * Keeps the bookmarks screen in step with an observed torrent list. It switches between the list
 * and the empty-state label and refills the TorrentAdapter.
 */
package com.galrolor.torrz.activities

import android.view.View
import androidx.lifecycle.Observer
import com.galrolor.torrz.adapters.TorrentAdapter
import com.galrolor.torrz.model.Torrent

internal class BookmarkListObserver internal constructor(
    private val activity: BookmarksActivity,
    private val adapter: TorrentAdapter
) : Observer<List<Torrent?>?> {
    override fun onChanged(bookmarked: List<Torrent?>?) {
        updateBookmarks(bookmarked)
    }

    // show the bookmark list, or the empty-state text when there are no bookmarks
    private fun updateBookmarks(bookmarked: List<Torrent?>?) {
        // A null list counts as empty and shows the label; the adapter keeps its old items in that
        // case.
        if (!bookmarked.isNullOrEmpty()) {
            activity.binding.bookmarkLabel.visibility = View.GONE
            activity.binding.bookmarkedTorrentList.visibility = View.VISIBLE

            // force adapter clear
            adapter.submitList(null)
            // The cast only changes the declared element type, and no element is checked.
            adapter.submitList(bookmarked as List<Torrent>?)
        } else {
            activity.binding.bookmarkLabel.visibility = View.VISIBLE
            activity.binding.bookmarkedTorrentList.visibility = View.GONE
        }
    }
}
