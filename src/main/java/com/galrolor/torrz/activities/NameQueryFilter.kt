/*
 * Keeps torrents whose lowercased name contains the query; the query is used as given, and an
 * empty one matches every torrent.
 */
package com.galrolor.torrz.activities

import com.galrolor.torrz.model.Torrent

class NameQueryFilter internal constructor(private val query: String) : BookmarksActivity.TorrentFilter<Torrent> {
    override fun matches(type: Torrent): Boolean {
        val name = type.name.lowercase()
        return name.contains(query)
    }
}
