/*
 * Passes each non-null status string to MainActivity.updateStatusText; null emissions are ignored.
 */
package com.galrolor.torrz.activities

import androidx.lifecycle.Observer

internal class StatusTextObserver internal constructor(private val activity: MainActivity) : Observer<String?> {
    override fun onChanged(text: String?) {
        if (text != null) activity.updateStatusText(text)
    }
}
