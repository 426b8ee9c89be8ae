/*
 * Fetches search suggestions through MainActivity's view model as the user types; only
 * onTextChanged does any work.
 */
package com.galrolor.torrz.activities

import android.text.Editable
import android.text.TextWatcher
import com.galrolor.torrz.adapters.LastRequestAdapter

class SearchTextWatcher internal constructor(private val activity: MainActivity, private val adapter: LastRequestAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Text of three characters or more triggers a fetch: "abc" fetches, "ab" does not. The
        // adapter is attached on the first fetch only.
        if (text != null && text.length > 2) {
            if (activity.binding.searchBar.customSuggestionAdapter == null) activity.binding.searchBar.setCustomSuggestionAdapter(
                adapter
            )
            activity.viewModel.fetchSuggestions(text.toString())
        } else if (activity.binding.searchBar.customSuggestionAdapter != null) {
            activity.binding.searchBar.clearSuggestions()
            activity.binding.searchBar.setLastSuggestions(activity.binding.searchBar.lastSuggestions)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
