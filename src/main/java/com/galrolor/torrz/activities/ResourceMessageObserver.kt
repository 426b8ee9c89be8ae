/*
 * For each non-null message, has MainActivity's view model sort by it, then passes it to
 * updateSearchStatus.
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer

internal class ResourceMessageObserver internal constructor(private val activity: MainActivity) : Observer<String?> {
    override fun onChanged(message: String?) {
        if (message != null) {
            activity.viewModel.sortBy(activity.resources, message)

            activity.updateSearchStatus(message)
        }
    }
}
