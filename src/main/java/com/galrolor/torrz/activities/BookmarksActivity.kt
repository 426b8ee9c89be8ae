/*
 * Filters the stored bookmarks by a typed name and refreshes the list when either the text or the
 * bookmarks change. Both triggers call showBookmarks. It reads the current list from
 * FilterPreferences and passes the matches to BookmarkListObserver, which feeds the adapter.
 */
package com.galrolor.torrz.activities

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrolor.torrz.R
import com.galrolor.torrz.adapters.TorrentAdapter
import com.galrolor.torrz.data.FilterPreferences
import com.galrolor.torrz.databinding.BookmarkLayoutBinding

/**
 * Lists the stored bookmarks, newest first, narrowed to those whose name contains the typed text.
 */
class BookmarksActivity : AppCompatActivity() {
    lateinit var binding: BookmarkLayoutBinding
    private lateinit var listObserver: BookmarkListObserver
    private lateinit var searchField: EditText

    interface TorrentFilter<T> {
        fun matches(type: T): Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the bookmarks are read or observed, since FilterPreferences has no store
        // until init runs.
        FilterPreferences.init(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bookmarks)
        val adapter = TorrentAdapter()
        binding.bookmarkedTorrentList.layoutManager = LinearLayoutManager(this)
        binding.bookmarkedTorrentList.adapter = adapter
        listObserver = BookmarkListObserver(this, adapter)
        searchField = findViewById(R.id.bookmark_search)
        searchField.doAfterTextChanged { showBookmarks() }
        // This observer also produces the first listing: the live value already holds the
        // bookmarks, so it runs as soon as the activity starts.
        FilterPreferences.bookmarksLiveData.observe(this) { showBookmarks() }
    }

    private fun showBookmarks() {
        // Trimming and lowercasing make '  Ubuntu ' and 'ubuntu' build the same query.
        val filter = NameQueryFilter(searchField.text.toString().trim().lowercase())
        listObserver.onChanged(FilterPreferences.getBookmarks()?.filter { it != null && filter.matches(it) })
    }
}
