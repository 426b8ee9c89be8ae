/*
 * States of a search: running, finished with results, empty, or failed.
 */
package com.galrolor.torrz.viewModel

enum class LoadState {
    LOADING, DONE, EMPTY, ERROR
}
