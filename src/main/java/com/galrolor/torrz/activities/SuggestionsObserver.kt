/*
 * Forwards every emitted suggestions list to the search bar's updateLastSuggestions unchanged;
 * null lists and null entries are passed through as they are.
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer

internal class SuggestionsObserver internal constructor(private val activity: MainActivity) : Observer<List<String?>?> {
    override fun onChanged(suggestions: List<String?>?) {
        setSuggestions(suggestions)
    }

    // pass search suggestions to the search bar
    private fun setSuggestions(suggestions: List<String?>?) {
        activity.binding.searchBar.updateLastSuggestions(suggestions)
    }
}
