/*
 * Passes a search query and its filter values to ServerConfig's search service and returns the
 * torrents it answers with.
 */
package com.galrolor.torrz.repository

import com.galrolor.torrz.api.ServerConfig
import com.galrolor.torrz.model.Torrent

/**
 * The sites cast changes only the static type: the same array, any null entries included, reaches
 * the service.
 */
class TorrentRepository {
    /**
     * Asks the search API; null filters are left out of the request.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun search(
        query: String,
        sites: Array<out String?>?,
        category: String?,
        includeWithoutCategory: Int,
        excludeAdult: Int
    ): List<Torrent> = ServerConfig.apiService.searchTorrents(
        ServerConfig.PATH, query, sites as Array<String>?, category, includeWithoutCategory, excludeAdult
    )
}
