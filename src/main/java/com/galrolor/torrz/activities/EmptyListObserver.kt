/*
 * Finishes WebClientActivity once the observed token list arrives empty; a null list leaves it
 * open.
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer

internal class EmptyListObserver(private val activity: WebClientActivity) : Observer<List<String?>?> {
    override fun onChanged(tokens: List<String?>?) {
        if (tokens != null && tokens.size == 0) {
            activity.finish()
        }
    }
}
