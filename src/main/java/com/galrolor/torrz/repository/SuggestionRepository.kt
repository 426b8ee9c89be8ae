/*
 * Fetches search suggestions for a query as raw text through ApiConfig's shared service.
 */
package com.galrolor.torrz.repository

import com.galrolor.torrz.api.ApiConfig

class SuggestionRepository {
    /**
     * Returns the suggestions API's XML answer for the query.
     */
    suspend fun loadSuggestions(query: String): String = ApiConfig.apiService.fetchByUrl(ApiConfig.API_URL, query)
}
