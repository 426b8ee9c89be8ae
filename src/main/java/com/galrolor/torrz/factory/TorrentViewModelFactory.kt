/*
 * Supplies view models to a ViewModelProvider, creating only TorrentViewModel with no arguments
 * and throwing for any other requested class.
 */
package com.galrolor.torrz.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galrolor.torrz.viewModel.TorrentViewModel

class TorrentViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is TorrentViewModel or one of its supertypes, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(TorrentViewModel::class.java)) {
            return TorrentViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
